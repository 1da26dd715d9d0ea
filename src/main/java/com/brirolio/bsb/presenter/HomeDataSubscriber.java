/*
 * Consumes the single Object[] that HomeZipFunction builds from the home, notice and goods
 * replies, and routes each slot to HomePresenter. Slot 0 goes to home-info handling, slot 1 to the
 * notice view and slot 2 to the goods grid. The pull-to-refresh is ended when the stream errors or
 * completes, not on each item.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.HomeBean;
import com.brirolio.bsb.model.bean.NoticeBean;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;

import java.util.List;

import kotlin.jvm.internal.Ref;

/** Hands the joined home replies to the view: home info, notices, goods; ends the pull-to-refresh. */
final class HomeDataSubscriber extends BaseObserver<Object[]> {
    final HomePresenter presenter;
    /**
     * Read through element at delivery time, so a value set on the shared ref after this
     * subscriber is built is the one used.
     */
    final Ref.ObjectRef<String> userId;

    HomeDataSubscriber(HomePresenter presenter, Ref.ObjectRef<String> userId, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void onNext(Object[] data) {
        HomePresenter.accessHandleHomeInfo(presenter, (HomeBean) data[0], userId.element);
        HomeView view = presenter.getMView();
        // HomeZipFunction stores notice.getData() as it comes, so this slot can be null; the
        // notice is then skipped while the other slots are still handled.
        if (view != null && data[1] != null) {
            view.showNotice((NoticeBean) data[1]);
        }
        HomePresenter.accessShowGoodsList(presenter, (List) data[2]);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Runs after the base error handling, so a failed request still ends the refresh.
        stopRefreshing();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        stopRefreshing();
    }

    private void stopRefreshing() {
        HomeView view = presenter.getMView();
        if (view != null) {
            view.stopRefreshing();
        }
    }
}
