/*
 * Fills FirstOrderActivity's goodsId from the "goodsId" string extra of the launching Intent when
 * ARouter runs its field injection on that activity.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FirstOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FirstOrderActivity substitute = (FirstOrderActivity)target;
    // The field stays null when the extra is absent, and initData then closes the page.
    substitute.goodsId = substitute.getIntent().getStringExtra("goodsId");
  }
}
