/*
 * A view contract that receives the free-goods bean PaySuccessPresenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.PaySuccessFreeGoodsBean;

public interface PaySuccessContract extends BaseView {
    void showFreeGoods(PaySuccessFreeGoodsBean data);
}
