/*
 * Copies eight string extras from the launching Intent into the same-named public fields of a
 * PaySuccessActivity, so the screen can read them once this inject call has run.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaySuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaySuccessActivity substitute = (PaySuccessActivity)target;
    // getStringExtra returns null for a missing key, so an absent extra replaces the field's ""
    // default with null.
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.coolGoodsImg = substitute.getIntent().getStringExtra("coolGoodsImg");
    substitute.endCoolTime = substitute.getIntent().getStringExtra("endCoolTime");
    substitute.goodsId = substitute.getIntent().getStringExtra("goodsId");
    substitute.isTargetGoods = substitute.getIntent().getStringExtra("isTargetGoods");
    substitute.isNew = substitute.getIntent().getStringExtra("isNew");
    substitute.randomAmount = substitute.getIntent().getStringExtra("randomAmount");
    substitute.diamondPriceValue = substitute.getIntent().getStringExtra("diamondPriceValue");
  }
}
