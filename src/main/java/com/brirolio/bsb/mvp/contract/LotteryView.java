package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MyLotteryBean;

/**
 * A screen of lotteries. The lists are in the tabs, which take the pages; the lottery hall that
 * holds the tabs shows no list of its own, so it needs neither member.
 */
public interface LotteryView extends BaseView {
    /** One page of lotteries; a load-more page is added to the list, any other replaces it. */
    default void showLotteryList(MyLotteryBean data, boolean isLoadMore) {
    }

    /** The load finished; more pages can follow when canLoadMore. */
    default void refreshComplete(boolean canLoadMore) {
    }
}
