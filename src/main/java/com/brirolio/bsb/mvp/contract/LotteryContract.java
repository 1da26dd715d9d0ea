package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/**
 * status is the prize level in the hall, and the won state in my records.
 */
public interface LotteryContract extends BasePresenter<LotteryView> {
    /** Loads a page of the lotteries of the given kind: the prize level in the hall, not won (0) / won (1) in my records. */
    void loadLotteryList(int status, boolean isRefresh, boolean isLoadMore);
}
