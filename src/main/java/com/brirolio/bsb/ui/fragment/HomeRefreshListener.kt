package com.brirolio.bsb.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pulling the home tab down loads it again. */
internal class HomeRefreshListener(private val fragment: HomeIndexFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads all of the home tab's data through the presenter.
        fragment.mPresenter.loadHomeInfo()
    }
}
