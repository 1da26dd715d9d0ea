/*
 * On click, tracks the redeem tap and, for a logged-in user, reads today's step count from the
 * header text to choose between the exchange dialog and a no-steps notice.
 */
package com.brirolio.bsb.ui.fragment

import android.view.View
import com.brirolio.bsb.R
import com.brirolio.bsb.parseInt
import com.brirolio.bsb.ui.view.font.RobotoTextView
import com.brirolio.bsb.util.AnalyticsUtil

internal class RedeemClickListener(
    private val fragment: HomeIndexFragment
) : View.OnClickListener {

    override fun onClick(it: View?) {
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", "点击兑换")
        if (fragment.isLogin()) {
            // The count is parsed from the displayed text, so it reflects whatever the header last
            // showed.
            val steps = fragment.mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text.toString().parseInt()
            if (steps > 0) {
                fragment.showExchangeDialog()
            } else {
                // Zero or negative counts land here, and nothing is shown if gradeHelper is null.
                fragment.gradeHelper?.showNoStepsToExchange(fragment.mActivity!!)
            }
        }
    }
}
