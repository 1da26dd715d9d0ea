package com.brirolio.bsb.util

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Leaves the app for WeChat. */
object JumpUtil {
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
}
