/*
 * During ARouter injection, copies the "index" int extra and the "mBaseBean" serializable extra
 * into MyOrderActivity's fields.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.brirolio.bsb.model.bean.BaseBean;

public class MyOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyOrderActivity substitute = (MyOrderActivity)target;
    // The field's current value is the default, so a missing extra keeps 0; the Integer is unboxed
    // for the call and boxed again on assignment.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    // A missing extra gives null, and a stored object of another type fails the cast.
    substitute.mBaseBean = (BaseBean)substitute.getIntent().getSerializableExtra("mBaseBean");
  }
}
