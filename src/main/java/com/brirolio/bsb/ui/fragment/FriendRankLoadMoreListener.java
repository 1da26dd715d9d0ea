package com.brirolio.bsb.ui.fragment;

import com.brirolio.bsb.mvp.contract.FriendRankPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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
        Integer type = FriendRankFragment.getType(this.fragment);

        // The flags (false, true) mark this as a load-more and not a refresh.
        presenter.loadList(type, false, true);
    }

    final  FriendRankFragment fragment;
}
