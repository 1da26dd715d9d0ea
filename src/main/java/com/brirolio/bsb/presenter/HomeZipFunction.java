package com.brirolio.bsb.presenter;

import com.brirolio.bsb.model.bean.HomeBean;
import com.brirolio.bsb.model.bean.HomeGoodsListBean;
import com.brirolio.bsb.model.bean.MyHttpResponse;
import com.brirolio.bsb.model.bean.NoticeBean;

import io.reactivex.functions.Function3;

/**
 * Joins the three home replies into one: the home info, the notices and the goods grid already
 * flattened into rows (off the main thread).
 */
final class HomeZipFunction implements Function3<MyHttpResponse<HomeBean>, MyHttpResponse<NoticeBean>, MyHttpResponse<HomeGoodsListBean>, Object[]> {
    final HomePresenter presenter;

    HomeZipFunction(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object[] apply(MyHttpResponse<HomeBean> home, MyHttpResponse<NoticeBean> notice, MyHttpResponse<HomeGoodsListBean> goods) {
        // A null goods reply passes null to the row builder instead of failing the zip. Home and
        // notice data are passed on as they come, possibly null.
        HomeGoodsListBean goodsList = goods.getData();
        return new Object[]{home.getData(), notice.getData(),
                HomePresenter.accessBuildGoodsList(presenter, goodsList == null ? null : goodsList.getResult())};
    }
}
