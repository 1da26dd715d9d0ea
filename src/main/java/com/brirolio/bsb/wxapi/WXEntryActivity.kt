/*
 * The SDK's handleIntent passes the answer in the launching intent to onResp, and the activity
 * finishes at once without showing anything.
 */
package com.brirolio.bsb.wxapi

import android.app.Activity
import android.os.Bundle
import com.brirolio.bsb.eventbus.event.WxAuthEvent
import com.brirolio.bsb.util.ShareUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat answers the app: a sign-in code goes on to the login screen, a share's outcome to ShareUtils.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        // The activity has no layout, so it closes right after handing the intent over.
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Only a successful sign-in is posted; a cancelled or refused sign-in posts no event.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ERR_OK) {
            EventBus.getDefault().post(WxAuthEvent(resp.code))
        } else if (resp is SendMessageToWX.Resp) {
            // A share reports only success or failure; response types other than these two are
            // ignored.
            ShareUtils.onShareResp(resp.errCode == BaseResp.ERR_OK)
        }
    }
}
