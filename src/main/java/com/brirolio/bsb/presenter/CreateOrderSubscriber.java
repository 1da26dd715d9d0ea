/*
 * Passes the CreateOrderBean of a new order to the ProductPresenter's current PostOrderView
 * through createResult, and skips it when that view is null.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.CreateOrderBean;
import com.brirolio.bsb.mvp.contract.PostOrderView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the created order to the view.
 */
public final class CreateOrderSubscriber extends BaseObserver<CreateOrderBean> {
    final ProductPresenter presenter;

    CreateOrderSubscriber(ProductPresenter productPresenter, BaseView baseView, boolean showLoading) {
        // The view passed here gets progress and error handling, while onNext uses the presenter's
        // view instead.
        super(baseView, showLoading, null, 4, null);
        this.presenter = productPresenter;
    }

    @Override
    public void onNext(CreateOrderBean data) {
        PostOrderView view = this.presenter.getMView();
        if (view != null) {
            view.createResult(data);
        }
    }
}
