/*
 * Copies the "monthId" string extra of the launching intent into MyExerciseDataActivity's monthId
 * field. inject also fetches ARouter's SerializationService into a field, and it casts the target,
 * so it works only for that activity.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyExerciseDataActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyExerciseDataActivity substitute = (MyExerciseDataActivity)target;
    // A missing extra leaves monthId null, and the activity's initData then treats it as empty and
    // closes the screen.
    substitute.monthId = substitute.getIntent().getStringExtra("monthId");
  }
}
