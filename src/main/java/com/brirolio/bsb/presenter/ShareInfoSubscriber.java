/*
 * Receives the share card's text and address and passes them to the BMI share view through
 * showShareInfo. The view is fetched from the presenter when the answer arrives, so a closed
 * screen is skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.AnswerShareInfoBean;
import com.brirolio.bsb.mvp.contract.BmiShareView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the share card's text and address to the exercise data screen.
 */
public final class ShareInfoSubscriber extends BaseObserver<AnswerShareInfoBean> {
    final BmiSharePresenter presenter;

    ShareInfoSubscriber(BmiSharePresenter bmiSharePresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = bmiSharePresenter;
    }

    @Override
    public void onNext(AnswerShareInfoBean data) {
        BmiShareView view = this.presenter.getMView();
        if (view != null) {
            view.showShareInfo(data);
        }
    }
}
