/*
 * Receives the LogistcsBean tracking reply for LogisticsPresenter and passes it to showLogistcs on
 * the presenter's view, if one is attached.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.LogistcsBean;
import com.brirolio.bsb.mvp.view.LogisticsView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the parcel's way to the view.
 */
public final class LogisticsObserver extends BaseObserver<LogistcsBean> {
    final LogisticsPresenter presenter;

    LogisticsObserver(LogisticsPresenter logisticsPresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = logisticsPresenter;
    }

    @Override
    public void onNext(LogistcsBean data) {
        // Looked up when the reply arrives; if the view is null by then, the reply is dropped.
        LogisticsView view = this.presenter.getMView();
        if (view != null) {
            view.showLogistcs(data);
        }
    }
}
