package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the @Autowired field of BurningForceDetailActivity from its intent extras, as ARouter's
 * AutowiredProcessor writes it: "fromType", kept as it is when the extra is absent.
 */
public class BurningForceDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BurningForceDetailActivity substitute = (BurningForceDetailActivity) target;
    // getIntExtra hands back the current fromType when the extra is missing, so the field's
    // initial value serves as the default.
    substitute.fromType = substitute.getIntent().getIntExtra("fromType", substitute.fromType);
  }
}
