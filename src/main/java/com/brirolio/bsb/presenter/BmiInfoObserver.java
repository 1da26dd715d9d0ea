package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BMIInfoBean;
import com.brirolio.bsb.mvp.contract.BmiView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the user's body data and BMI to the view.
 */
public final class BmiInfoObserver extends BaseObserver<BMIInfoBean> {
    final BmiPresenter presenter;

    BmiInfoObserver(BmiPresenter bmiPresenter, BaseView baseView, boolean showLoading) {
        // Mask 4: failures are logged with no request name.
        super(baseView, showLoading, null, 4, null);
        this.presenter = bmiPresenter;
    }

    @Override
    public void onNext(BMIInfoBean data) {
        // A detached view leaves the data unshown, with no error.
        BmiView view = this.presenter.getMView();
        if (view != null) {
            view.showBMIData(data);
        }
    }
}
