/*
 * Receives an ExchangeRecordBean from a request made for ExchangePresenter and passes it to
 * showRecord on that presenter's current view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.ExchangeRecordBean;
import com.brirolio.bsb.mvp.contract.ExchangeView;
import com.brirolio.bsb.network.request.BaseObserver;

/** Hands the exchange records of a goods to the view. */
final class ExchangeListSubscriber extends BaseObserver<ExchangeRecordBean> {
    final ExchangePresenter presenter;

    ExchangeListSubscriber(ExchangePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ExchangeRecordBean data) {
        // The view is read when the reply arrives and may be null by then, in which case the
        // record is dropped.
        ExchangeView view = presenter.getMView();
        if (view != null) {
            view.showRecord(data);
        }
    }
}
