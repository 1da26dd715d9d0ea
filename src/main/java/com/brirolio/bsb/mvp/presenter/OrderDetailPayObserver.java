/*
 * Receives the WXPayBean that OrderDetailPresenter.payOrder requests and passes it unchanged to
 * OrderDetailView.showPayResult. The view is taken from the presenter only at delivery, and the
 * call is skipped when it is null. Failures are left to BaseObserver's own handling, since onError
 * is not overridden.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.WXPayBean;
import com.brirolio.bsb.mvp.contract.OrderDetailView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands WeChat pay's order to the view, which passes it on to WeChat.
 */
public final class OrderDetailPayObserver extends BaseObserver<WXPayBean> {
    final OrderDetailPresenter presenter;

    OrderDetailPayObserver(OrderDetailPresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(WXPayBean data) {
        OrderDetailView view = this.presenter.getMView();
        if (view != null) {
            view.showPayResult(data);
        }
    }
}
