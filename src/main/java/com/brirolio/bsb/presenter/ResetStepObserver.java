package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.BmiView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Tells the view that the target was reset and the guide left for later.
 */
public final class ResetStepObserver extends BaseObserver<Object> {
    final BmiPresenter presenter;

    ResetStepObserver(BmiPresenter bmiPresenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = bmiPresenter;
    }

    @Override
    public void onNext(Object data) {
        BmiView view = this.presenter.getMView();
        if (view != null) {
            view.showLaterTalkResult();
        }
    }
}
