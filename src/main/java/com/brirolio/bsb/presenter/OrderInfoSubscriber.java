/*
 * Passes the FirstOrderBean inside a BaseResultBean response to the owning OrderPresenter's view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BaseResultBean;
import com.brirolio.bsb.model.bean.FirstOrderBean;
import com.brirolio.bsb.mvp.contract.FirstOrderView;
import com.brirolio.bsb.network.request.BaseObserver;

public final class OrderInfoSubscriber extends BaseObserver<BaseResultBean<FirstOrderBean>> {

    final OrderPresenter owner;

    OrderInfoSubscriber(OrderPresenter owner, BaseView view, boolean showLoading) {
        super(view, showLoading, null, 4, null);
        this.owner = owner;
    }

    @Override
    public void onNext(BaseResultBean<FirstOrderBean> data) {

        // A null response or null result is dropped silently: no view call and no error.
        if (data != null && data.getResult() != null) {

            FirstOrderView view = owner.getMView();
            if (view != null) {
                view.showOrderInfo(data.getResult());
            }

        }

    }
}
