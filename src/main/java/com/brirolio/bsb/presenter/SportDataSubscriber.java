/*
 * Receives the exercise summary and passes it to the sport data view through showSportData. The
 * view is fetched from the presenter when the answer arrives, so a screen that has closed is
 * skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.SportDataBean;
import com.brirolio.bsb.mvp.contract.SportDataView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the user's exercise data to the view.
 */
public final class SportDataSubscriber extends BaseObserver<SportDataBean> {
    final SportDataPresenter presenter;

    SportDataSubscriber(SportDataPresenter sportDataPresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = sportDataPresenter;
    }

    @Override
    public void onNext(SportDataBean data) {
        SportDataView view = this.presenter.getMView();
        if (view != null) {
            view.showSportData(data);
        }
    }
}
