/*
 * Copies the "isFrom" string extra from the launching Intent into MyFriendActivity's isFrom field
 * when ARouter injects the activity.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyFriendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFriendActivity substitute = (MyFriendActivity)target;
    // getStringExtra yields null when the extra is absent, which replaces the field's "" default.
    substitute.isFrom = substitute.getIntent().getStringExtra("isFrom");
  }
}
