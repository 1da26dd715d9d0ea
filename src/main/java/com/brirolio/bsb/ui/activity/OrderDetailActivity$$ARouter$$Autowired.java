/*
 * Fills OrderDetailActivity's routed fields from its intent extras: the order id and the
 * serialized BaseBean.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;

/**
 * What ARouter's AutowiredProcessor generates for OrderDetailActivity: its routed extras.
 */
public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    // orderId keeps its current value when the intent has no extras bundle at all, and
    // Bundle.getString also falls back to it when the key is missing.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    // mBaseBean has no fallback and becomes null without a "mBaseBean" extra.
    substitute.mBaseBean = (BaseBean)substitute.getIntent().getSerializableExtra("mBaseBean");
  }
}
