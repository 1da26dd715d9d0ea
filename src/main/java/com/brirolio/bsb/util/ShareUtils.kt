package com.brirolio.bsb.util

import android.app.Activity
import android.util.Log
import com.brirolio.bsb.base.BaseView
import com.brirolio.bsb.model.bean.ShareRouteBean

/**
 * Shares the app's cards to WeChat. The card to share comes from the server's share-route
 * endpoint, which is not built yet: until it is, a share request is logged and no card arrives,
 * so neither callback is called.
 */
object ShareUtils {
    /** The same holder, under the names callers use. */
    @JvmField
    val instance: ShareUtils = this

    @JvmField
    val sharer: ShareUtils = this

    /** Told the card to share once the server has made it. */
    interface ShareRouteCallback {
        fun onRouteLoaded(shareRouteBean: ShareRouteBean)
    }

    /** Told whether a share went through. */
    interface OnShareListener {
        fun onShared(success: Boolean)
    }

    private var routeCallback: ShareRouteCallback? = null
    private var shareListener: OnShareListener? = null

    fun setRouteCallback(callback: ShareRouteCallback?) {
        routeCallback = callback
    }

    fun setCallback(listener: OnShareListener?) {
        shareListener = listener
    }

    /** Asks for the card [code] (named [label] in analytics) and shares it. */
    fun share(activity: Activity, view: BaseView?, code: String, label: String, extra: String?, type: Int,
              goodsId: String?, title: String?, content: String?, mask: Int, imageUrl: String?, url: String?) {
        Log.i("ShareUtils", "share $code ($label): the share-route endpoint is not built, nothing is shared")
    }

    fun share(activity: Activity, view: BaseView?, code: String, label: String) =
        share(activity, view, code, label, null, 0, null, null, null, 0, null, null)

    /** [share] with the trailing arguments left out, as Java callers write it. */
    @JvmStatic
    fun `share$default`(utils: ShareUtils, activity: Activity, view: BaseView?, code: String, label: String, extra: String?,
                        type: Int, goodsId: String?, title: String?, content: String?, mask: Int, imageUrl: String?,
                        url: String?, defaults: Int, marker: Any?) =
        utils.share(activity, view, code, label, extra, type, goodsId, title, content, mask, imageUrl, url)

    /** Forgets the callbacks, so a closed screen is not held. */
    fun release() {
        routeCallback = null
        shareListener = null
    }
}
