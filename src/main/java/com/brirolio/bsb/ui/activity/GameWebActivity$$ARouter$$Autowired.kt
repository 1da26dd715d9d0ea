/*
 * An ARouter injector that fills GameWebActivity's title and mUrl from the intent string extras
 * with the same names.
 */
package com.brirolio.bsb.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `GameWebActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    var substitute = target as GameWebActivity
    // An absent extra yields null and replaces the "" default; initData treats null and empty the
    // same.
    substitute.title = substitute.getIntent().getStringExtra("title")
    substitute.mUrl = substitute.getIntent().getStringExtra("mUrl")
  }
}
