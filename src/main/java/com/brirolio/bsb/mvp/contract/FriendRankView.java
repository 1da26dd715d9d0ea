package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MyFriendListBean;

/**
 * When canLoadMore is false, the list has reached its end.
 */
public interface FriendRankView extends BaseView {
    /** One page of friends; a load-more page is added to the list, any other replaces it. */
    void showList(MyFriendListBean data, boolean isLoadMore);

    /** The load finished; more pages can follow when canLoadMore. */
    void refreshComplete(boolean canLoadMore);
}
