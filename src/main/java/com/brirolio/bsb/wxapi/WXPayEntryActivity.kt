/*
 * The SDK hands each pay answer to onResp, which posts one event, and the activity closes without
 * showing anything.
 */
package com.brirolio.bsb.wxapi

import android.app.Activity
import android.os.Bundle
import com.brirolio.bsb.eventbus.event.PayFailEvent
import com.brirolio.bsb.eventbus.event.WxPayEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/** Where WeChat answers a pay request: a paid order goes on as WxPayEvent, any other outcome as PayFailEvent. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Any code other than ERR_OK, including a cancel by the user, becomes PayFailEvent; the
        // event carries no order data.
        EventBus.getDefault().post(if (resp.errCode == BaseResp.ERR_OK) WxPayEvent() else PayFailEvent())
    }
}
