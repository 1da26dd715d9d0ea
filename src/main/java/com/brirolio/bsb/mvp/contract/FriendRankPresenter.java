package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/**
 * Answers through FriendRankView.showList and refreshComplete.
 */
public interface FriendRankPresenter extends BasePresenter<FriendRankView> {
    /** Loads a page of friends of the given type (1 my friends, 2 step ranking). */
    void loadFriendList(int type, boolean isRefresh, boolean isLoadMore);
}
