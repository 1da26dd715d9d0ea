package com.brirolio.bsb.util

import android.app.Activity
import com.brirolio.bsb.base.BaseView
import com.brirolio.bsb.model.bean.ShareRouteBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a page of the app to a WeChat chat. The share card itself comes from the server's
 * share-route endpoint, which is not built yet, so the callbacks are not called yet.
 */
object ShareUtils {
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

    /** The screen of the share under way; requests made for the share report to it. */
    var baseView: BaseView? = null

    private val disposables = CompositeDisposable()

    /** Keeps a share request until [release]. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun setRouteCallback(callback: ShareRouteCallback?) {
        routeCallback = callback
    }

    fun setCallback(listener: OnShareListener?) {
        shareListener = listener
    }

    /**
     * Shares the page that [code] (a ShareRouteEnum code) names; [label] says where the share
     * started. The other arguments describe the shared goods or video where there is one.
     */
    @Suppress("UNUSED_PARAMETER")
    fun share(activity: Activity, view: BaseView?, code: String, label: String, extra: String? = null, type: Int = 0,
              goodsId: String? = null, title: String? = null, content: String? = null, mask: Int = 0,
              imageUrl: String? = null, url: String? = null) {
        this.baseView = view
        val req = SendMessageToWX.Req()
        req.transaction = code
        req.message = WXMediaMessage().apply { this.title = label }
        req.scene = SendMessageToWX.Req.WXSceneSession
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(req)
    }

    /** Ends the share requests under way and forgets the screen and the callbacks, so a closed screen is not held. */
    fun release() {
        disposables.clear()
        baseView = null
        routeCallback = null
        shareListener = null
    }
}
