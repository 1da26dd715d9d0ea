/*
 * Receives the WeChat pay order from the network and hands it to the order screen through
 * showPayResult. The view is read from the presenter only when the answer arrives, so an order
 * screen that has already closed is skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.OrderView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.model.bean.WXPayBean;

/**
 * Hands WeChat pay's order to the view, which passes it on to WeChat.
 */
public final class PayOrderObserver extends BaseObserver<WXPayBean> {
    final OrderPresenterImpl presenter;

    PayOrderObserver(OrderPresenterImpl presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(WXPayBean data) {
        OrderView view = this.presenter.getMView();
        if (view != null) {
            view.showPayResult(data);
        }
    }
}
