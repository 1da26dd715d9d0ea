/*
 * Forwards a pull-to-refresh gesture to the fragment's presenter, reloading the friend list of the
 * current type. It passes the flags true, false, the reverse of the load-more listener.
 */
package com.brirolio.bsb.ui.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

final class FriendRankRefreshListener implements OnRefreshListener {
    FriendRankRefreshListener(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        this.fragment.getMPresenter().loadFriendList(FriendRankFragment.accessType(this.fragment), true, false);
    }

    final  FriendRankFragment fragment;
}
