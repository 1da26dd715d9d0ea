/*
 * Fills a SportStepsDetailActivity's two autowired fields from the Intent that launched it: the
 * serializable extra "mBaseBean" and the string extra "month_id".
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;

public class SportStepsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SportStepsDetailActivity substitute = (SportStepsDetailActivity)target;
    // getSerializableExtra returns null when the extra is absent, so the field stays null; an
    // extra of another type makes this cast throw ClassCastException.
    substitute.mBaseBean = (BaseBean)substitute.getIntent().getSerializableExtra("mBaseBean");
    // getStringExtra returns null when the extra is absent, which replaces the field's "" default
    // with null.
    substitute.month_id = substitute.getIntent().getStringExtra("month_id");
  }
}
