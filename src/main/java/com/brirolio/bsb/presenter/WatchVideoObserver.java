/*
 * Passes the result of GoodsPresenterImpl.watchVideoEarnFirepower to the goods view's method of
 * the same name.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;
import com.brirolio.bsb.mvp.contract.GoodsView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class WatchVideoObserver extends BaseObserver<WatchVideoFirepowerBean> {
    final GoodsPresenterImpl presenter;

    WatchVideoObserver(GoodsPresenterImpl goodsPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = goodsPresenterImpl;
    }

    @Override
    public void onNext(WatchVideoFirepowerBean data) {
        // The response is dropped if no view is attached. With a view attached, a null payload
        // throws a NullPointerException instead of reaching the view.
        GoodsView goodsView = this.presenter.getMView();
        if (goodsView != null) {
            if (data == null) {
                Intrinsics.throwNpe();
            }
            goodsView.watchVideoEarnFirepower(data);
        }
    }
}
