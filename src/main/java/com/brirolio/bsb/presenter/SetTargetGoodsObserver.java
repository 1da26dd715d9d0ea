/*
 * Hands the response of GoodsPresenterImpl.setTargetGoods to the goods view's setTargetGoods
 * method.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.SetTargetGoodsBean;
import com.brirolio.bsb.mvp.contract.GoodsView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class SetTargetGoodsObserver extends BaseObserver<SetTargetGoodsBean> {
    final GoodsPresenterImpl presenter;

    SetTargetGoodsObserver(GoodsPresenterImpl goodsPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = goodsPresenterImpl;
    }

    @Override
    public void onNext(SetTargetGoodsBean data) {
        // Nothing is delivered when no view is attached. With a view attached, a null payload
        // throws a NullPointerException first.
        GoodsView goodsView = this.presenter.getMView();
        if (goodsView != null) {
            if (data == null) {
                Intrinsics.throwNpe();
            }
            goodsView.setTargetGoods(data);
        }
    }
}
