/*
 * Receives the flattened goods rows and passes them to HomePresenter's goods-list display.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.model.bean.HomeGoodsBean;

import java.util.List;

/** Hands the goods rows to the view. */
final class HomeGoodsSubscriber extends BaseObserver<List<HomeGoodsBean>> {
    final HomePresenter presenter;

    HomeGoodsSubscriber(HomePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<HomeGoodsBean> data) {
        // There is no view check here; the null-view case is left to accessShowGoodsList.
        HomePresenter.accessShowGoodsList(presenter, data);
    }
}
