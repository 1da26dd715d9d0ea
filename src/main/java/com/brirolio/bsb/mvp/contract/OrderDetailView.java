/*
 * Callbacks for one order: its details, the success of a cancel or a receipt confirmation, and the
 * WXPayBean that paying returns.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OrderDetailBean;
import com.brirolio.bsb.model.bean.WXPayBean;

public interface OrderDetailView extends BaseView {
    void showOrderDetailInfo(OrderDetailBean data);

    void cancelOrderSuccess();

    void confirmOrderSuccess();

    void showPayResult(WXPayBean data);
}
