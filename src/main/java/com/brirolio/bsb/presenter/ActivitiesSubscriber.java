/*
 * Passes each ActivityListBean the request emits to the presenter's current view. Progress and
 * errors are left to BaseObserver.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.ActivityListBean;
import com.brirolio.bsb.mvp.contract.ActivitiesView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the list of activities to the view.
 */
public final class ActivitiesSubscriber extends BaseObserver<ActivityListBean> {
    final ActivitiesPresenter presenter;

    ActivitiesSubscriber(ActivitiesPresenter activitiesPresenter, BaseView baseView, boolean showLoading) {
        // Mask 4 leaves apiName null, so a failure is logged without a request name.
        super(baseView, showLoading, null, 4, null);
        this.presenter = activitiesPresenter;
    }

    @Override
    public void onNext(ActivityListBean data) {
        // The view is read from the presenter when the data arrives, not when the request starts,
        // and the data is dropped if the view is null.
        ActivitiesView view = this.presenter.getMView();
        if (view != null) {
            view.showActivities(data);
        }
    }
}
