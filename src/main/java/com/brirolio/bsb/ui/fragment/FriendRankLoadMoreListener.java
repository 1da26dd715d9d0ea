/*
 * Forwards the refresh layout's load-more gesture to the fragment's presenter, for the fragment's
 * current list type. It passes the flags false, true, the reverse of the pull-to-refresh listener,
 * and ignores the layout argument.
 */
package com.brirolio.bsb.ui.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class FriendRankLoadMoreListener implements OnLoadMoreListener {
    FriendRankLoadMoreListener(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        this.fragment.getMPresenter().loadFriendList(FriendRankFragment.accessType(this.fragment), false, true);
    }

    final  FriendRankFragment fragment;
}
