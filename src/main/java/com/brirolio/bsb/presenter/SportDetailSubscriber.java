/*
 * Receives the daily step list for one month and passes it to the steps detail view through
 * showSelectMyBMIDayMonthList. The view is read from the presenter at delivery time, so a closed
 * screen is skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.SportDetailBean;
import com.brirolio.bsb.mvp.contract.SportStepsDetailView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands a month's days of steps to the view.
 */
public final class SportDetailSubscriber extends BaseObserver<SportDetailBean> {
    final SportStepsDetailPresenter presenter;

    SportDetailSubscriber(SportStepsDetailPresenter sportStepsDetailPresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = sportStepsDetailPresenter;
    }

    @Override
    public void onNext(SportDetailBean data) {
        SportStepsDetailView view = this.presenter.getMView();
        if (view != null) {
            view.showSelectMyBMIDayMonthList(data);
        }
    }
}
