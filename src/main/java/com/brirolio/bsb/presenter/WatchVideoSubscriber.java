package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;

/** Hands the diamonds earned by a video to the view. */
final class WatchVideoSubscriber extends BaseObserver<WatchVideoFirepowerBean> {
    final HomePresenter presenter;

    WatchVideoSubscriber(HomePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(WatchVideoFirepowerBean data) {
        // The earned diamonds reach the home view only if it is still attached when the reply
        // arrives. Otherwise they are not shown.
        HomeView view = presenter.getMView();
        if (view != null) {
            view.watchVideoEarnFirepower(data);
        }
    }
}
