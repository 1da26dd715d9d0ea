package com.brirolio.bsb.util

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Leaves the app for WeChat. */
object JumpUtil {
    /** The same holder, under the name Java callers use. */
    @JvmField
    val instance: JumpUtil = this

    /** The same holder, for WeChat pay. */
    @JvmField
    val wxPay: JumpUtil = this

    /** The app's WeChat app id and its mini program's original id. */
    private const val WX_APP_ID = "wx-app"
    private const val MINI_PROGRAM_ID = "gh_mini_program"

    fun jumpToMiniProgram(activity: Activity, appId: String, miniProgramId: String, path: String, release: Boolean) {
        val api = WXAPIFactory.createWXAPI(activity, appId)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId
        req.path = path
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
        req.appId = WX_APP_ID
        req.partnerId = mchId
        req.packageValue = packages
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = paySign
        api.sendReq(req)
    }

    /** Shares a link with its text through the apps on the phone that take text. */
    fun share(activity: Activity, url: String, content: String, imageUrl: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "$content $url")
        activity.startActivity(Intent.createChooser(intent, content))
    }
}
