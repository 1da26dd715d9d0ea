package com.brirolio.bsb.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Leaves the app for WeChat. */
object JumpUtil {
    /** The app's WeChat app id and its mini program's original id. */
    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"
    /**
     * The thumbnail is loaded at 150 by 150 pixels to keep the shared message small.
     */
    private const val THUMB_SIZE = 150

    fun jumpToMiniProgram(activity: Activity, appId: String, miniProgramId: String, path: String, release: Boolean) {
        // Each call makes its own API object under the given app id, and nothing is sent unless
        // WeChat is installed.
        val api = WXAPIFactory.createWXAPI(activity, appId)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId
        req.path = path
        // With release the published mini program opens; otherwise its preview build does.
        req.miniprogramType = if (release) WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE else WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
        api.sendReq(req)
    }

    /** Opens [path] in the app's own mini program. */
    fun openMiniProgram(activity: Activity, path: String) = jumpToMiniProgram(activity, WX_APP_ID, MINI_PROGRAM_ID, path, true)

    /** Asks WeChat to pay an order the server has placed with WeChat pay, with the server's signed fields. */
    fun pay(activity: Activity, mchId: String, packages: String, nonceStr: String, timeStamp: String, paySign: String) {
        val api = WXAPIFactory.createWXAPI(activity, WX_APP_ID)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
            return
        }
        val req = PayReq()
        // appId must be the same id the API was made with.
        req.appId = WX_APP_ID
        req.partnerId = mchId
        req.packageValue = packages
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = paySign
        api.sendReq(req)
    }

    /**
     * Shares the web page at [url] to a WeChat chat, titled [content], with the picture at [imageUrl]
     * as its thumbnail (or none when it can't be loaded). WeChat answers through wxapi.WXEntryActivity.
     */
    fun share(activity: Activity, url: String, content: String, imageUrl: String) {
        val api = WXAPIFactory.createWXAPI(activity, WX_APP_ID)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
            return
        }
        // The application context keeps the load going, and the share still sent, even if the
        // activity closes first.
        Glide.with(activity.applicationContext).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = sendPage(api, url, content, resource)

            // A failed thumbnail still shares the page, only without a picture.
            override fun onLoadFailed(errorDrawable: Drawable?) = sendPage(api, url, content, null)
        })
    }

    private fun sendPage(api: IWXAPI, url: String, content: String, thumb: Bitmap?) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = content
        thumb?.let { message.setThumbImage(it) }
        val req = SendMessageToWX.Req()
        // The time makes each transaction id distinct, so WeChat's answer can be matched to this
        // share.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        // WXSceneSession sends to a chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
