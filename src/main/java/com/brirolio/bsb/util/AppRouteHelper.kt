package com.brirolio.bsb.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.ui.activity.WebViewActivity

/** Opens what a path from the server names: a web address in the web page, else a routed screen. */
object AppRouteHelper {
    /** Opens a link the app was started with: a web address in the web page, else the screen its path routes to, given its params as the screen's BaseBean. */
    fun openUrl(activity: Activity, url: String) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            route(activity, url)
        } else {
            val uri = Uri.parse(url)
            // The link's path picks the screen. Its params query value, when present, is JSON read
            // into a BaseBean and passed as mBaseBean; without params the screen gets null.
            ARouter.getInstance().build(uri.path).withSerializable("mBaseBean", uri.getQueryParameter("params")?.let { AssetFileUtils.fromJson(it, BaseBean::class.java) }).navigation(activity)
        }
    }

    fun route(context: Context, path: String) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // Web addresses open in WebViewActivity, passed under its URL key; anything else is
            // taken as a route path.
            ARouter.getInstance().build("/jump/webView").withString(WebViewActivity.URL, path).navigation(context)
        } else {
            ARouter.getInstance().build(path).navigation(context)
        }
    }
}
