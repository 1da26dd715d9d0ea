/*
 * Copies the three extras "friendId", "headImg" and "userName" from the activity's intent into the
 * matching fields of OtherPersonIndexActivity, which the activity reads later in initView and
 * initData.
 */
package com.brirolio.bsb.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [OtherPersonIndexActivity] from its intent extras. */
class `OtherPersonIndexActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OtherPersonIndexActivity
    // The field's current value (0 as declared) is the default, so a missing "friendId" extra
    // keeps it; a missing string extra gives null.
    substitute.friendId = substitute.intent.getIntExtra("friendId", substitute.friendId!!)
    substitute.headImg = substitute.intent.getStringExtra("headImg")
    substitute.userName = substitute.intent.getStringExtra("userName")
  }
}
