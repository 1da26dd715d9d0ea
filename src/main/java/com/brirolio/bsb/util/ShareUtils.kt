package com.brirolio.bsb.util

import android.app.Activity
import com.brirolio.bsb.base.BaseView
import com.brirolio.bsb.model.bean.MyHttpResponse
import com.brirolio.bsb.model.bean.ShareRouteBean
import com.brirolio.bsb.network.request.ApiClient
import com.brirolio.bsb.network.request.BaseObserver
import com.brirolio.bsb.network.request.RequestBodyFactory
import com.brirolio.bsb.util.log.LogUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Shares a page of the app to a WeChat chat: asks the server for the share card of a share route
 * for the signed-in user, then hands the card to the [ShareRouteCallback] set right after [share],
 * or else shares it to WeChat itself; WeChat's answer reaches the [OnShareListener] set.
 */
object ShareUtils {
    /** Told the card to share once the server has made it; it then shares the card itself. */
    interface ShareRouteCallback {
        fun onRouteLoaded(shareRouteBean: ShareRouteBean)
    }

    /** Told whether a share went through. */
    interface OnShareListener {
        fun onShared(success: Boolean)
    }

    /**
     * Both are cleared at the start of every share. They must be set after share() is called, and
     * they serve only the latest share.
     */
    private var routeCallback: ShareRouteCallback? = null
    private var shareListener: OnShareListener? = null

    /** The screen of the share under way; requests made for the share report to it. */
    var baseView: BaseView? = null

    /**
     * One set serves all shares. release() clears it rather than disposing it, so later shares can
     * still add requests.
     */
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
     * started. The others tell the server what the page is about where there is something: the
     * goods, which fire the goods lacks (1 fire power, 2 burning force), the question and the
     * state of its answer (or of the pay), the share's source, the video, the friend; [imageUri]
     * is a picture of the phone shared in place of the card's.
     */
    fun share(activity: Activity, view: BaseView?, code: String, label: String, goodsId: String? = null, fireType: Int = 0,
              questionId: String? = null, answerState: String? = null, shareSource: String? = null, videoId: Int = 0,
              friendId: String? = null, imageUri: String? = null) {
        LogUtil.log("share", label, code)
        baseView = view
        // Callbacks of an earlier share must not hear this one.
        routeCallback = null
        shareListener = null
        val json = JSONObject()
        json.put("globalUserId", UserInfoUtil.getUserId(activity))
        json.put("code", code)
        // Null or empty values are left out of the request, not sent empty.
        for ((key, value) in arrayOf("goodsId" to goodsId, "questionId" to questionId, "answerState" to answerState,
                "shareSource" to shareSource, "friendId" to friendId)) {
            if (!value.isNullOrEmpty()) {
                json.put(key, value)
            }
        }
        // 0 or less means no fire type. For videoId only 0 means none, so a negative id is sent.
        if (fireType > 0) {
            json.put("fireType", fireType)
        }
        if (videoId != 0) {
            json.put("videoId", videoId)
        }
        val body = RequestBodyFactory.INSTANCE.createRequestBody(json, "api/config/v1/shareRoute", false)
        // Kept so that release() can end the request if the screen closes before the card arrives.
        addDisposable(ApiClient.ApiManager.getShareRoute(body)
                .compose(RxHelper.INSTANCE.ioTransformer<MyHttpResponse<ShareRouteBean>>())
                .compose(RxHelper.INSTANCE.responseTransformer<ShareRouteBean>())
                .subscribeWith(object : BaseObserver<ShareRouteBean>(view, false) {
                    override fun onNext(card: ShareRouteBean) {
                        // Read when the card arrives, so a callback set after share() still takes
                        // the card.
                        val callback = routeCallback
                        if (callback != null) {
                            callback.onRouteLoaded(card)
                        } else {
                            // A picture passed by the caller wins over the card's image.
                            val image = if (imageUri.isNullOrEmpty()) card.result.shareImgUrl else imageUri
                            JumpUtil.share(activity, card.result.realUrl, card.result.shareContent, image)
                        }
                    }

                    // A failed request counts as a failed share for the listener; the route
                    // callback is not told.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        shareListener?.onShared(false)
                    }
                }))
    }

    /** WeChat's answer to the share under way, as wxapi.WXEntryActivity hears it. */
    fun onShareResp(success: Boolean) {
        // Dropped when no listener is set, e.g. after release().
        shareListener?.onShared(success)
    }

    /** Ends the share requests under way and forgets the screen and the callbacks, so a closed screen is not held. */
    fun release() {
        disposables.clear()
        baseView = null
        routeCallback = null
        shareListener = null
    }
}
