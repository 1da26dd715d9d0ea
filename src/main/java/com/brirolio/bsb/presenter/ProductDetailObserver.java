/*
 * Passes the product detail response from GoodsPresenterImpl.loadProductDetail to the goods view's
 * showProductDetailInfo.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.ProductDetailBean;
import com.brirolio.bsb.mvp.contract.GoodsView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailObserver extends BaseObserver<ProductDetailBean> {
    final GoodsPresenterImpl presenter;

    ProductDetailObserver(GoodsPresenterImpl goodsPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = goodsPresenterImpl;
    }

    @Override
    public void onNext(ProductDetailBean data) {
        // The response is dropped if no view is attached. With a view attached, a null payload
        // throws a NullPointerException instead.
        GoodsView goodsView = this.presenter.getMView();
        if (goodsView != null) {
            if (data == null) {
                Intrinsics.throwNpe();
            }
            goodsView.showProductDetailInfo(data);
        }
    }
}
