package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MyBMIMonthBean;
import com.brirolio.bsb.mvp.contract.BmiShareView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands one month of the user's steps to the exercise data screen.
 */
public final class BmiMonthSubscriber extends BaseObserver<MyBMIMonthBean> {
    final BmiSharePresenter presenter;

    BmiMonthSubscriber(BmiSharePresenter bmiSharePresenter, BaseView baseView, boolean showLoading) {
        // Progress follows the flag the presenter passes; the request name is left out.
        super(baseView, showLoading, null, 4, null);
        this.presenter = bmiSharePresenter;
    }

    @Override
    public void onNext(MyBMIMonthBean data) {
        // Null once the screen is gone; the month is then dropped.
        BmiShareView view = this.presenter.getMView();
        if (view != null) {
            view.getMonthList(data);
        }
    }
}
