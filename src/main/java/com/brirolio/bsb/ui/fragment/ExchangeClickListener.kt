/*
 * On click, tracks the exchange tap and, for a logged-in user, opens the exchange list with
 * fromType set to 1.
 */
package com.brirolio.bsb.ui.fragment

import android.view.View
import com.brirolio.bsb.util.AnalyticsUtil

internal class ExchangeClickListener(
    private val fragment: HomeIndexFragment
) : View.OnClickListener {

    override fun onClick(it: View?) {
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", "燃力")
        if (fragment.isLogin()) {
            fragment.jumpTo("/jump/exchangeList", "fromType", 1)
        }
    }
}
