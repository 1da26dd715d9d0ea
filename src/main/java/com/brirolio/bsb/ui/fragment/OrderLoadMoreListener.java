/*
 * Asks the order fragment's presenter for the next page when the layout is pulled up. It reads the
 * token again on each pull and uses the fragment's status tab, and the flag pair (false, true)
 * marks a load-more, the reverse of OrderRefreshListener's pair.
 */
package com.brirolio.bsb.ui.fragment;

import com.brirolio.bsb.util.UserInfoUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * A pull-up loads the next page of the tab's orders.
 */
final class OrderLoadMoreListener implements OnLoadMoreListener {
    final OrderFragment fragment;

    OrderLoadMoreListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        String token = UserInfoUtil.INSTANCE.getToken(OrderFragment.getFragmentActivity(this.fragment));
        this.fragment.getMPresenter().loadOrderList(token, OrderFragment.getStatus(this.fragment), false, true);
    }
}
