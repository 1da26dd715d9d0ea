/*
 * Handles a tap on a top icon of the home tab. It always records the click under the icon's title
 * and routes through AppRouteHelper only when the link is non-empty; a null or empty link only
 * records the click.
 */
package com.brirolio.bsb.ui.fragment

import android.text.TextUtils
import android.view.View
import com.brirolio.bsb.model.bean.HomeBean
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.AppRouteHelper
import com.chad.library.adapter.base.BaseQuickAdapter

/** A top icon opens its link: a web page or a screen of the app. */
internal class TopIconClickListener(
    private val fragment: HomeIndexFragment,
    private val icons: List<HomeBean.Result.AfficheResp>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Keeps the index in range: with 4 icons, position 4 or more returns before anything is
        // tracked.
        if (position >= icons.size) return
        val icon = icons[position]
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", icon.afficheTitle)
        if (!TextUtils.isEmpty(icon.afficheLink)) {
            AppRouteHelper.route(fragment.mActivity!!, icon.afficheLink)
        }
    }
}
