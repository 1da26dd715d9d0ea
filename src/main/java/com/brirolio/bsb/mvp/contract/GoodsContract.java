/*
 * Requests of the goods detail page: load it, collect it, make it the target, and claim firepower
 * for a watched video.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface GoodsContract extends BasePresenter<GoodsView> {
    void collectProduct(int goodsId, String globalUserId);

    void loadProductDetail(String id);

    void watchVideoEarnFirepower(int goodsId, String globalUserId, int sourceType, int area, int advertisers);

    void setTargetGoods(int goodsId);
}
