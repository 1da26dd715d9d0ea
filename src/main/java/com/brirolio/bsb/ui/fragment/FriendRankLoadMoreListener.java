package com.brirolio.bsb.ui.fragment;

import com.brirolio.bsb.mvp.contract.FriendRankPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loading more fetches the next part of the ranking list for the current type.
 */
final class FriendRankLoadMoreListener implements OnLoadMoreListener {
    FriendRankLoadMoreListener(FriendRankFragment receiver) {
        this.fragment = receiver;
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        FriendRankPresenter presenter = this.fragment.getMPresenter();
        Integer type = FriendRankFragment.accessType(this.fragment);

        // The flags (false, true) mark this as a load-more and not a refresh.
        presenter.loadFriendList(type, false, true);
    }

    final  FriendRankFragment fragment;
}
