/*
 * Receives the HomeBean step info and passes it, with the user id captured at construction, to
 * HomePresenter's home-info handling.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.HomeBean;
import com.brirolio.bsb.network.request.BaseObserver;

/** Hands the step info (steps, balance, bubbles) to the presenter's home-info handling. */
final class HomeInfoSubscriber extends BaseObserver<HomeBean> {
    final HomePresenter presenter;
    /**
     * A plain string fixed when the subscriber is built, whereas HomeDataSubscriber reads its id
     * from a shared ref at delivery time.
     */
    final String userId;
    final boolean isShowLoading;

    HomeInfoSubscriber(HomePresenter presenter, String userId, boolean isShowLoading, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.userId = userId;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onNext(HomeBean data) {
        HomePresenter.accessHandleHomeInfo(presenter, data, userId);
    }
}
