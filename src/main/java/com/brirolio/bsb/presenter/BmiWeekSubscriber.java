/*
 * Passes each MyBMIWeekBean from the week request to the current BmiShareView of its
 * BmiSharePresenter through getWeekList. The result is dropped when that view is null.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MyBMIWeekBean;
import com.brirolio.bsb.mvp.contract.BmiShareView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the weeks of a month of the user's steps to the exercise data screen.
 */
public final class BmiWeekSubscriber extends BaseObserver<MyBMIWeekBean> {
    final BmiSharePresenter presenter;

    BmiWeekSubscriber(BmiSharePresenter bmiSharePresenter, BaseView baseView, boolean showLoading) {
        // Mask 4 leaves apiName null. Whether loading shows is the caller's choice.
        super(baseView, showLoading, null, 4, null);
        this.presenter = bmiSharePresenter;
    }

    @Override
    public void onNext(MyBMIWeekBean data) {
        BmiShareView view = this.presenter.getMView();
        if (view != null) {
            view.getWeekList(data);
        }
    }
}
