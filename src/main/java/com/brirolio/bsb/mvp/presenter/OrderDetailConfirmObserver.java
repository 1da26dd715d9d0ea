/*
 * Receives the reply to OrderDetailPresenter.confirmReceipt and reports success to the
 * OrderDetailView. The endpoint's data is typed Any and goes unread here. The view is fetched from
 * the presenter when the reply arrives, so a null view skips the call.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.OrderDetailView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Tells the view that the receipt of the order is confirmed.
 */
public final class OrderDetailConfirmObserver extends BaseObserver<Object> {
    final OrderDetailPresenter presenter;

    OrderDetailConfirmObserver(OrderDetailPresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object data) {
        OrderDetailView view = this.presenter.getMView();
        if (view != null) {
            view.confirmOrderSuccess();
        }
    }
}
