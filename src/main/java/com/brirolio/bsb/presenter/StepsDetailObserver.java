/*
 * Handles one page of step details for StepsPresenter in a fixed order. The page goes to the view
 * first, then refreshComplete reports whether more pages remain, and finally the presenter's page
 * counter advances. On error the view is told that more pages remain and the counter is not
 * touched, so the next non-refresh load retries the same page.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.StepsDetailView;
import com.brirolio.bsb.model.bean.StepsDetailBean;
import com.brirolio.bsb.network.request.BaseObserver;
import kotlin.jvm.internal.Intrinsics;

public final class StepsDetailObserver extends BaseObserver<StepsDetailBean> {
    final boolean refresh;
    final StepsPresenter presenter;

    StepsDetailObserver(StepsPresenter presenter, boolean refresh, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onNext(StepsDetailBean stepsDetailBean) {

        // The bean is shown before the null-count check below. A response without a count
        // therefore still reaches getStepsDetailInfo before the exception is thrown.
        StepsDetailView mView = presenter.getMView();
        if (mView != null)
            mView.getStepsDetailInfo(stepsDetailBean, refresh);

        StepsDetailView view = presenter.getMView();
        if (view != null) {

            StepsDetailBean.ResultBean result = stepsDetailBean != null ? stepsDetailBean.getResult() : null;
            Integer count = result != null ? result.getCount() : null;
            if (count == null) {
                Intrinsics.throwNpe();
            }
            // More pages remain while the total count exceeds the items loaded so far.
            view.refreshComplete(count.intValue() > (presenter.getCurrentPage() * Integer.parseInt(presenter.getPageSize())));
        }
        // For example, a count of 12 on page 2 with size 10 gives 12 > 20, which is false, and the
        // counter still moves to 3.
        presenter.setCurrentPage(presenter.getCurrentPage() + 1);
    }

    @Override
    public void onError(Throwable throwable) {

        super.onError(throwable);

        StepsDetailView mView = presenter.getMView();
        if (mView != null)
            mView.refreshComplete(true);
    }
}
