/*
 * Fills the activity's two autowired fields from its launching Intent. stepNum is read from the
 * "stepNum" string extra and mBaseBean from the "mBaseBean" serializable extra, after a
 * SerializationService is looked up through ARouter.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;

public class TargetStepsGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TargetStepsGuideActivity substitute = (TargetStepsGuideActivity)target;
    substitute.stepNum = substitute.getIntent().getStringExtra("stepNum");
    substitute.mBaseBean = (BaseBean)substitute.getIntent().getSerializableExtra("mBaseBean");
  }
}
