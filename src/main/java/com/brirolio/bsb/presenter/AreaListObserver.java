/*
 * Receives the area-tab response for AreaPresenter's loadAreaList request and hands it to the
 * presenter's current AreaView. If the view is gone, nothing is delivered.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.AreaView;
import com.brirolio.bsb.model.bean.MoreAreaTabBean;
import com.brirolio.bsb.network.request.BaseObserver;
import kotlin.jvm.internal.Intrinsics;

public final class AreaListObserver extends BaseObserver<MoreAreaTabBean> {

    final AreaPresenter presenter;

    AreaListObserver(AreaPresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(MoreAreaTabBean data) {
        AreaView mView = presenter.getMView();
        if (mView != null) {
            // With a live view, a null payload throws a null-pointer exception here instead of
            // reaching showTabResult.
            if (data == null) {
                Intrinsics.throwNpe();
            }
            mView.showTabResult(data);
        }
    }
}
