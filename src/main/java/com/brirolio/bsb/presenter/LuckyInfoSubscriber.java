/*
 * Receives a lucky bubble's LuckyInfoBean and shows it on the HomePresenter's view along with the
 * bubble View that was tapped; on failure it makes that View clickable again.
 */
package com.brirolio.bsb.presenter;

import android.view.View;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.LuckyInfoBean;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;

/** Hands a lucky bubble's offer to the view, with the bubble tapped. */
final class LuckyInfoSubscriber extends BaseObserver<LuckyInfoBean> {
    final HomePresenter presenter;
    /**
     * The tapped bubble, passed through to showLuckyInfo and re-enabled on error.
     */
    final View view;

    LuckyInfoSubscriber(HomePresenter presenter, View view, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onNext(LuckyInfoBean data) {
        HomeView homeView = presenter.getMView();
        if (homeView != null) {
            homeView.showLuckyInfo(data, view);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Runs after the base error handling, so a failed request leaves the bubble tappable
        // again; on success its clickable state is left to the view.
        view.setClickable(true);
    }
}
