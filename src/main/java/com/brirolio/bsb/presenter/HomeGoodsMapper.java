/*
 * Maps a HomeGoodsListBean to grid rows, as an RxJava Function, by passing its result to
 * HomePresenter's goods-list builder.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.model.bean.HomeGoodsBean;
import com.brirolio.bsb.model.bean.HomeGoodsListBean;

import java.util.List;

import io.reactivex.functions.Function;

/** Flattens the goods areas into the rows of the grid. */
final class HomeGoodsMapper implements Function<HomeGoodsListBean, List<HomeGoodsBean>> {
    /**
     * Held only to reach the presenter's builder through its static accessor.
     */
    final HomePresenter presenter;

    HomeGoodsMapper(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<HomeGoodsBean> apply(HomeGoodsListBean data) {
        return HomePresenter.accessBuildGoodsList(presenter, data.getResult());
    }
}
