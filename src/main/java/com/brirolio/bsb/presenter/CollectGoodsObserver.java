/*
 * Receives the response of a collect-product request from GoodsPresenterImpl and passes the
 * collection info to the goods view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.GoodsCollectionsBean;
import com.brirolio.bsb.mvp.contract.GoodsView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class CollectGoodsObserver extends BaseObserver<GoodsCollectionsBean> {
    final GoodsPresenterImpl presenter;

    CollectGoodsObserver(GoodsPresenterImpl goodsPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = goodsPresenterImpl;
    }

    @Override
    public void onNext(GoodsCollectionsBean data) {
        // The response is ignored if no view is attached. With a view attached, a null payload
        // throws a NullPointerException before showCollectInfo.
        GoodsView goodsView = this.presenter.getMView();
        if (goodsView != null) {
            if (data == null) {
                Intrinsics.throwNpe();
            }
            goodsView.showCollectInfo(data);
        }
    }
}
