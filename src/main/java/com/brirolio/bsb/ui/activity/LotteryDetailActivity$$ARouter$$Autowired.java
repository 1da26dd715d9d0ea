/*
 * Fills LotteryDetailActivity's routed fields from its intent extras when ARouter injects it: the
 * goods id, which keeps its current value when the extra is absent, and the serialized BaseBean.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;

/**
 * What ARouter's AutowiredProcessor generates for LotteryDetailActivity: its routed extras.
 */
public class LotteryDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LotteryDetailActivity substitute = (LotteryDetailActivity)target;
    substitute.mGoodsId = substitute.getIntent().getIntExtra("mGoodsId", substitute.mGoodsId);
    // Unlike mGoodsId, mBaseBean has no fallback: with no "mBaseBean" extra, getSerializableExtra
    // returns null and the field becomes null.
    substitute.mBaseBean = (BaseBean)substitute.getIntent().getSerializableExtra("mBaseBean");
  }
}
