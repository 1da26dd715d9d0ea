/*
 * Fills PostOrderActivity's routed fields from its intent extras: the goods id, the serialized
 * BaseBean and the two strings goodsHurdle and isFrom.
 */
package com.brirolio.bsb.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;

/** Fills the @Autowired fields of PostOrderActivity from its intent extras, as ARouter's AutowiredProcessor writes it. */
public class PostOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PostOrderActivity substitute = (PostOrderActivity)target;
    // getIntExtra takes the field's own value as its default, so an absent goodsId leaves the
    // field as it was.
    substitute.goodsId = substitute.getIntent().getIntExtra("goodsId", substitute.goodsId);
    substitute.mBaseBean = (BaseBean) substitute.getIntent().getSerializableExtra("mBaseBean");
    String goodsHurdle = substitute.getIntent().getStringExtra("goodsHurdle");
    // Each string extra is read first and written only when present, so a null extra never
    // replaces the field; mBaseBean, by contrast, is set to null when absent.
    substitute.goodsHurdle = goodsHurdle == null ? substitute.goodsHurdle : goodsHurdle;
    String isFrom = substitute.getIntent().getStringExtra("isFrom");
    substitute.isFrom = isFrom == null ? substitute.isFrom : isFrom;
  }
}
