package com.brirolio.bsb.util

import android.app.Activity
import com.brirolio.bsb.base.BaseView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Shares a page of the app to a WeChat chat. */
object ShareUtils {
    /** The screen of the share under way; requests made for the share report to it. */
    var baseView: BaseView? = null

    private val disposables = CompositeDisposable()

    /** Keeps a share request until [release]. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Ends the share requests under way and forgets the screen. */
    fun release() {
        disposables.clear()
        baseView = null
    }

    /**
     * Shares the page that [code] (a ShareRouteEnum code) names; [label] says where the share
     * started. The other arguments describe the shared goods or video where there is one.
     */
    @Suppress("UNUSED_PARAMETER")
    fun share(activity: Activity, baseView: BaseView?, code: String, label: String, goodsId: String?, position: Int,
              param1: String?, param2: String?, param3: String?, videoId: Int, param4: String?, param5: String?) {
        this.baseView = baseView
        val req = SendMessageToWX.Req()
        req.transaction = code
        req.message = WXMediaMessage().apply { title = label }
        req.scene = SendMessageToWX.Req.WXSceneSession
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(req)
    }

    /** Default-argument form, as Java callers write it: bit n of [mask] leaves argument n out. */
    @JvmStatic
    fun `share$default`(utils: ShareUtils, activity: Activity, baseView: BaseView?, code: String, label: String,
                        goodsId: String?, position: Int, param1: String?, param2: String?, param3: String?,
                        videoId: Int, param4: String?, param5: String?, mask: Int, marker: Any?) {
        fun <T> pick(bit: Int, value: T, default: T): T = if (mask and (1 shl bit) != 0) default else value
        utils.share(activity, baseView, code, label, pick(4, goodsId, null), pick(5, position, 0),
            pick(6, param1, null), pick(7, param2, null), pick(8, param3, null), pick(9, videoId, 0),
            pick(10, param4, null), pick(11, param5, null))
    }
}
