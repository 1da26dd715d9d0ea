/*
 * Reports a successful CollectListPresenter.collectGoods call to the CollectView by list position
 * and ignores the response body. The position is fixed when collectGoods creates the observer.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.CollectView;
import com.brirolio.bsb.model.bean.GoodsCollectionsBean;
import com.brirolio.bsb.network.request.BaseObserver;

public final class UnCollectGoodsObserver extends BaseObserver<GoodsCollectionsBean> {

    final int position;

    final CollectListPresenter presenter;

    UnCollectGoodsObserver(CollectListPresenter presenter, int position, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onNext(GoodsCollectionsBean goodsCollectionsBean) {
        CollectView mView = presenter.getMView();
        // With no view attached, the success is dropped and nothing else reacts here.
        if (mView != null)
            mView.unCollectSuccess(position);
    }
}
