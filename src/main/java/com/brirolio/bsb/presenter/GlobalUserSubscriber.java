/*
 * Receives a GloabalUserInfoBean and passes it to showUserInfo on the HomePresenter's view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.model.bean.GloabalUserInfoBean;

/** Hands the account's WeChat profile to the view. */
final class GlobalUserSubscriber extends BaseObserver<GloabalUserInfoBean> {
    final HomePresenter presenter;

    GlobalUserSubscriber(HomePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(GloabalUserInfoBean data) {
        // The view is looked up when the reply arrives rather than at construction; if it is null
        // then, the profile is dropped.
        HomeView view = presenter.getMView();
        if (view != null) {
            view.showUserInfo(data);
        }
    }
}
