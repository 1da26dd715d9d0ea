package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.LotteryLaterBean;
import com.brirolio.bsb.model.bean.PrizeInfoBean;

public interface LotteryDetailView extends BaseView {
    /**
     * Gets the lottery and where the user stands in it, as requested through getLdGoodsInfo.
     */
    void showLdGoodsInfo(PrizeInfoBean data);

    /** The user joined; data holds the balance left. */
    void joinResult(LotteryLaterBean data);

    /** The winner's address was taken. */
    void joinSuccessful();
}
