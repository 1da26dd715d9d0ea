/*
 * Receives the OpenScreenAdvertisingBean that NavigationPresenter.loadData requests and passes it
 * to the NavigationView. The view is fetched from the presenter at delivery, so a null view drops
 * the bean. Errors go to BaseObserver's own handling, since onError is not overridden here.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OpenScreenAdvertisingBean;
import com.brirolio.bsb.mvp.view.NavigationView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the ad settings to the splash screen.
 */
public final class NavigationObserver extends BaseObserver<OpenScreenAdvertisingBean> {
    final NavigationPresenter presenter;

    NavigationObserver(NavigationPresenter navigationPresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = navigationPresenter;
    }

    @Override
    public void onNext(OpenScreenAdvertisingBean data) {
        NavigationView view = this.presenter.getMView();
        if (view != null) {
            view.showOpenScreenAdvertisingInfo(data);
        }
    }
}
