package com.brirolio.bsb.presenter;

import android.view.View;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BubbleBean;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;

/** Tells the view that a bubble was collected, with what it needs to take the bubble away. */
final class CollectBubbleSubscriber extends BaseObserver<BubbleBean> {
    final HomePresenter presenter;
    final boolean isRefresh;
    final int pos;
    final int stepNum;
    final View waterView;
    final int turnNumber;

    /**
     * Everything the view needs to find and remove the right bubble is carried from the tap.
     */
    CollectBubbleSubscriber(HomePresenter presenter, boolean isRefresh, int pos, int stepNum, View waterView, int turnNumber, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.pos = pos;
        this.stepNum = stepNum;
        this.waterView = waterView;
        this.turnNumber = turnNumber;
    }

    @Override
    public void onNext(BubbleBean data) {
        HomeView view = presenter.getMView();
        if (view != null) {
            view.onBubbleCollected(data, isRefresh, pos, stepNum, waterView, turnNumber);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Base handling first hides progress and shows the error; waterView must not be null here.
        super.onError(e);
        // A failed collect leaves the bubble there to be tapped again.
        waterView.setClickable(true);
    }
}
