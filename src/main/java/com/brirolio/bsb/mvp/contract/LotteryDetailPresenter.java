package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/**
 * goodsId names the lottery in all three calls.
 */
public interface LotteryDetailPresenter extends BasePresenter<LotteryDetailView> {
    /** The lottery and where the user stands in it. */
    void getLdGoodsInfo(int goodsId);

    /** Where the winner wants the prize sent. */
    void submitAddress(int goodsId, String name, String phone, String address);

    /** Spends the lottery's cost for one more lottery code. */
    void joinLottery(int goodsId);
}
