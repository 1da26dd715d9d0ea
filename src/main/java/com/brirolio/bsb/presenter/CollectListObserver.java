/*
 * Handles one page of the collect list for CollectListPresenter. It tells the CollectView whether
 * more pages remain, then advances the presenter's page counter so that the next non-refresh load
 * asks for the following page. On error the view gets a null list with more-pages set to true, and
 * the counter stays where it was.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.CollectView;
import com.brirolio.bsb.model.bean.CollectListBean;
import com.brirolio.bsb.network.request.BaseObserver;
import kotlin.jvm.internal.Intrinsics;

public final class CollectListObserver extends BaseObserver<CollectListBean> {

    /**
     * Records whether the request reset paging to page one. It is passed to the view unchanged on
     * both success and error.
     */
    final boolean refresh;

    final CollectListPresenter presenter;

    CollectListObserver(CollectListPresenter presenter, boolean refresh, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onNext(CollectListBean collectListBean) {
        CollectView mView = presenter.getMView();
        if (mView != null) {
            CollectListBean.Result result = collectListBean != null ? collectListBean.getResult() : null;
            Integer count = result != null ? result.getCount() : null;
            if (count == null) {
                Intrinsics.throwNpe();
            }
            // More pages remain while the total count exceeds the items loaded so far.
            mView.getCollectDetailInfo(collectListBean, count.intValue() > (presenter.getCurrentPage() * Integer.parseInt(presenter.getPageSize())), refresh);
        }
        // This runs even with no view attached, and only after the test above has used the page
        // just loaded. For example, a count of 25 on page 2 with size 10 gives 25 > 20, so more
        // pages remain, and the counter then becomes 3.
        presenter.setCurrentPage(presenter.getCurrentPage() + 1);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        CollectView mView = presenter.getMView();
        if (mView != null)
            mView.getCollectDetailInfo(null, true, refresh);
    }
}
