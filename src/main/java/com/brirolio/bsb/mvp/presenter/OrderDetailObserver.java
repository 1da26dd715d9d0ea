/*
 * Receives the OrderDetailBean that OrderDetailPresenter.getOrderDetail requests and passes it to
 * the OrderDetailView. The view is read from the presenter when the bean arrives rather than kept
 * from construction, so a view that is null by then is skipped.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OrderDetailBean;
import com.brirolio.bsb.mvp.contract.OrderDetailView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the order to the view.
 */
public final class OrderDetailObserver extends BaseObserver<OrderDetailBean> {
    final OrderDetailPresenter presenter;

    OrderDetailObserver(OrderDetailPresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(OrderDetailBean data) {
        OrderDetailView view = this.presenter.getMView();
        if (view != null) {
            view.showOrderDetailInfo(data);
        }
    }
}
