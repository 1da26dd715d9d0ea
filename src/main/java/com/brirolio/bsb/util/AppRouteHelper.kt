package com.brirolio.bsb.util

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.ui.activity.WebViewActivity

/** Opens what a path from the server names: a web address in the web page, else a routed screen. */
object AppRouteHelper {
    fun navigate(activity: Activity, path: String) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            ARouter.getInstance().build("/jump/webView").withString(WebViewActivity.URL, path).navigation(activity)
        } else {
            ARouter.getInstance().build(path).navigation(activity)
        }
    }

    fun openRoute(context: Context, path: String) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            ARouter.getInstance().build("/jump/webView").withString(WebViewActivity.URL, path).navigation(context)
        } else {
            ARouter.getInstance().build(path).navigation(context)
        }
    }

    fun openActivityRoute(activity: Activity, path: String) = navigate(activity, path)
}
