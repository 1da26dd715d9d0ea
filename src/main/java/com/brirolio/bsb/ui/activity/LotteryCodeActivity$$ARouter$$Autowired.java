/*
 * Copies the route's intent extras into a LotteryCodeActivity: inject casts the target and sets
 * its public goodsId and mBaseBean fields from extras with the same names.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.brirolio.bsb.model.bean.BaseBean;

public class LotteryCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LotteryCodeActivity substitute = (LotteryCodeActivity)target;
    // A missing extra makes getStringExtra return null, which replaces the empty default; initData
    // treats null and empty alike.
    substitute.goodsId = substitute.getIntent().getStringExtra("goodsId");
    substitute.mBaseBean = (com.brirolio.bsb.model.bean.BaseBean) substitute.getIntent().getSerializableExtra("mBaseBean");
  }
}
