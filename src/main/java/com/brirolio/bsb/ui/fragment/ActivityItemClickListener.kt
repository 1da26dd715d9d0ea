/*
 * Handles a child click in the activities list by tracking it with the item's activity name,
 * requiring login, and then routing to the item's path.
 */
package com.brirolio.bsb.ui.fragment

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.AppRouteHelper

internal class ActivityItemClickListener(
    private val fragment: HomeActivitiesFragment
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click is tracked before the login check, so it is recorded even when the user is not
        // logged in.
        AnalyticsUtil.trackClick(fragment._mActivity, "首页", "活动", fragment.resultsOf()[position].activityName)
        if (!fragment.isLogin(true)) {
            return
        }
        // Routing needs both an unlocked item and a non-empty path; otherwise the click does
        // nothing more.
        if (!fragment.resultsOf()[position].isLocked() && !TextUtils.isEmpty(fragment.resultsOf()[position].path)) {
            AppRouteHelper.route(fragment.activityOf()!!, fragment.resultsOf()[position].path)
        }
    }
}
