package com.brirolio.bsb.config

import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.ui.activity.WebViewActivity

/** Opens links from the server in the app's web page. */
object Navigator {
    fun navigateToLink(url: String, title: String) {
        // Both values reach WebViewActivity as string extras under its URL and TITLE keys.
        ARouter.getInstance().build("/jump/webView")
            .withString(WebViewActivity.URL, url)
            .withString(WebViewActivity.TITLE, title)
            .navigation()
    }
}
