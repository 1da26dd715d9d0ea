/*
 * On each emitted item, ignoring its value, calls confirmOrderSuccess on the OrderPresenterImpl's
 * current view when it is not null. Progress and errors follow BaseObserver.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.OrderView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Tells the view that the receipt of the order is confirmed.
 */
public final class ConfirmReceiptObserver extends BaseObserver<Object> {
    final OrderPresenterImpl presenter;

    ConfirmReceiptObserver(OrderPresenterImpl presenter, BaseView baseView, boolean showLoading) {
        // Mask 4 leaves apiName null, so a failure logs no request name.
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object data) {
        OrderView view = this.presenter.getMView();
        if (view != null) {
            view.confirmOrderSuccess();
        }
    }
}
