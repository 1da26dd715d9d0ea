/*
 * On click, opens the web view screen with a fixed title and the growth H5 URL, but only when the
 * fragment reports a login; no analytics are recorded.
 */
package com.brirolio.bsb.ui.fragment

import android.view.View
import com.brirolio.bsb.config.H5Config
import com.brirolio.bsb.ui.activity.WebViewActivity

internal class GrowthClickListener(
    private val fragment: HomeIndexFragment
) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (fragment.isLogin()) {
            fragment.gotoActivity(
                "/jump/webView",
                WebViewActivity.TITLE,
                "我的等级",
                WebViewActivity.URL,
                H5Config.H5_GROWTH_URL
            )
        }
    }
}
