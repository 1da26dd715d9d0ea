/*
 * Receives the details of the goods being ordered and passes them to the order form's view through
 * showOrderInfo. The view is fetched from the presenter at delivery time, so a form that has
 * already closed is skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.ProductDetailBean;
import com.brirolio.bsb.mvp.contract.PostOrderView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Shows the goods to be ordered, with the user's default address.
 */
public final class ProductDetailSubscriber extends BaseObserver<ProductDetailBean> {
    final ProductPresenter presenter;

    ProductDetailSubscriber(ProductPresenter productPresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = productPresenter;
    }

    @Override
    public void onNext(ProductDetailBean data) {
        PostOrderView view = this.presenter.getMView();
        if (view != null) {
            view.showOrderInfo(data);
        }
    }
}
