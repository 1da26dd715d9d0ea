/*
 * Passes the detail response to the presenter's current BurningForceView through
 * showBurningForceDetailList, and drops it when that view is null. Errors go through BaseObserver.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BurningForceDetailBean;
import com.brirolio.bsb.mvp.contract.BurningForceView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the user's 燃力 changes to the view.
 */
public final class BurningForceDetailSubscriber extends BaseObserver<BurningForceDetailBean> {
    final BurningForcePresenter presenter;

    BurningForceDetailSubscriber(BurningForcePresenter presenter, BaseView baseView) {
        // Loading is always shown, since the constructor takes no flag. Mask 4 leaves apiName
        // null.
        super(baseView, true, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(BurningForceDetailBean data) {
        BurningForceView view = presenter.getMView();
        if (view != null) {
            view.showBurningForceDetailList(data);
        }
    }
}
