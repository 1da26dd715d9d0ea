/*
 * Reloads the fragment's status tab when the layout is pulled down. It reads the token from
 * UserInfoUtil on each pull, and the flag pair (true, false) marks a refresh, the reverse of
 * OrderLoadMoreListener's pair.
 */
package com.brirolio.bsb.ui.fragment;

import com.brirolio.bsb.util.UserInfoUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A pull-down reloads the first page of the tab's orders.
 */
final class OrderRefreshListener implements OnRefreshListener {
    final OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        String token = UserInfoUtil.INSTANCE.getToken(OrderFragment.getFragmentActivity(this.fragment));
        this.fragment.getMPresenter().loadOrderList(token, OrderFragment.getStatus(this.fragment), true, false);
    }
}
