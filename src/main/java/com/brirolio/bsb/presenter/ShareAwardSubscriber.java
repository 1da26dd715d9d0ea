package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;


/** After the share award the bubbles are shown anew, since the award comes as a bubble. */
final class ShareAwardSubscriber extends BaseObserver<Object> {
    final HomePresenter presenter;

    ShareAwardSubscriber(HomePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object data) {
        // The reply body is ignored. Whatever it holds, success only triggers a fresh load of the
        // bubbles.
        HomeView view = presenter.getMView();
        if (view != null) {
            view.refreshBubbles();
        }
    }
}
