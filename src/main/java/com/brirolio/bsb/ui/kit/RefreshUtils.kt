package com.brirolio.bsb.ui.kit

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Ends the refresh layout's pull-down and load-more. */
object RefreshUtils {
    /** The load finished; loading more stays possible only when [canLoadMore]. */
    fun finishRefresh(refreshLayout: SmartRefreshLayout, canLoadMore: Boolean) {
        refreshLayout.finishRefresh()
        // Always ended as a success; whether more can be loaded is set just after.
        refreshLayout.finishLoadMore(true)
        refreshLayout.setEnableLoadMore(canLoadMore)
    }
}
