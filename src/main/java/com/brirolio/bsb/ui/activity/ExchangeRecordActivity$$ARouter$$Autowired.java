/*
 * Copies two routed intent extras into an ExchangeRecordActivity: the serializable mBaseBean and
 * the int goodsId.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.brirolio.bsb.model.bean.BaseBean;

public class ExchangeRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeRecordActivity substitute = (ExchangeRecordActivity)target;
    substitute.mBaseBean = (BaseBean) substitute.getIntent().getSerializableExtra("mBaseBean");
    // The field's current value is the default, so a missing extra leaves goodsId at its
    // initializer of 0.
    substitute.goodsId = substitute.getIntent().getIntExtra("goodsId", substitute.goodsId);
  }
}
