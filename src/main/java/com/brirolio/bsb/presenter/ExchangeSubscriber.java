/*
 * Receives a StepExchangeBean and passes it to the HomePresenter's current view, together with the
 * step count fixed when the subscriber was built.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.StepExchangeBean;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;

/** Hands the result of a step exchange to the view. */
final class ExchangeSubscriber extends BaseObserver<StepExchangeBean> {
    final HomePresenter presenter;
    /**
     * Captured at construction and passed unchanged to showExchangeResult along with the reply.
     */
    final int stepNum;

    ExchangeSubscriber(HomePresenter presenter, int stepNum, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.stepNum = stepNum;
    }

    @Override
    public void onNext(StepExchangeBean data) {
        // Null when no view is attached; the result is then dropped.
        HomeView view = presenter.getMView();
        if (view != null) {
            view.showExchangeResult(data, stepNum);
        }
    }
}
