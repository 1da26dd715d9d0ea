/*
 * ARouter injector for PayFailActivity: inject casts the target and copies its launch Intent's
 * mBaseBean Serializable extra and orderId string extra into the public fields of the same names.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;

public class PayFailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayFailActivity substitute = (PayFailActivity)target;
    substitute.mBaseBean = (BaseBean) substitute.getIntent().getSerializableExtra("mBaseBean");
    // A missing orderId extra yields null here, replacing the field's empty-string default.
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
