/*
 * Logs the click under the home page, then opens the growth-task screen only if the fragment
 * reports a login.
 */
package com.brirolio.bsb.ui.fragment

import android.view.View
import com.brirolio.bsb.util.AnalyticsUtil

/** The task icon opens the growth tasks. */
internal class DoTaskClickListener(private val fragment: HomeIndexFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tracking runs before the login check, so the click is counted even when nothing opens.
        // mActivity must be set here.
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", "做任务")
        if (fragment.isLogin()) {
            fragment.gotoActivity("/jump/growthTask")
        }
    }
}
