// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a sign-in and share service that is
// not rebuilt. It plays a WeChat app on this device with one WeChat user signed in: a sign-in
// request is answered, as WeChat does, by starting the app's wxapi.WXEntryActivity with an
// authorisation code (here the user's open id, which the server replacement resolves). A shared
// message is sent to a chat (kept in sharedMessages) and answered the same way, as sent. Opening a
// mini program opens nothing. A pay request (modelpay.PayReq) pays nothing: it is answered through
// the app's wxapi.WXPayEntryActivity as a cancelled payment (errCode -2), so the order stays unpaid;
// only after a test's own call to answerNextPayAsPaid() is the next one answered as paid (errCode 0).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String AUTH_STATE = "_wxapi_sendauth_resp_state";

    /** The WeChat user signed in on this device. */
    public static String signedInOpenId = "wx-open-1001";

    private static final String SHARE_TRANSACTION = "_wxapi_sendmessagetowx_resp_transaction";

    /** The messages shared to WeChat chats on this device, the last one last. */
    public static final List<WXMediaMessage> sharedMessages = new ArrayList<>();

    private static final String PAY_ERR_CODE = "_wxapi_payresp_errcode";
    private static boolean nextPayPaid;

    private WXAPIFactory() {
    }

    /** For tests only: WeChat answers the next pay request as paid. */
    public static void answerNextPayAsPaid() {
        nextPayPaid = true;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, unlike the WeChat SDK, which reports whether WeChat is
                // installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXEntryActivity"))
                            .putExtra(AUTH_CODE, signedInOpenId)
                            .putExtra(AUTH_STATE, ((SendAuth.Req) req).state)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(answer);
                } else if (req instanceof SendMessageToWX.Req) {
                    sharedMessages.add(((SendMessageToWX.Req) req).message);
                    context.startActivity(new Intent().setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXEntryActivity"))
                            .putExtra(SHARE_TRANSACTION, ((SendMessageToWX.Req) req).transaction)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (req instanceof PayReq) {
                    context.startActivity(new Intent().setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                            .putExtra(PAY_ERR_CODE, nextPayPaid ? 0 : -2)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    nextPayPaid = false;
                }
                // Reports every request as sent, even one it drops, such as a mini program launch;
                // the WeChat SDK returns false when sending fails.
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent != null && intent.hasExtra(PAY_ERR_CODE)) {
                    BaseResp resp = new BaseResp() {
                    };
                    resp.errCode = intent.getIntExtra(PAY_ERR_CODE, -2);
                    handler.onResp(resp);
                    return true;
                }
                if (intent != null && intent.hasExtra(SHARE_TRANSACTION)) {
                    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                    resp.errCode = SendMessageToWX.Resp.ERR_OK;
                    handler.onResp(resp);
                    return true;
                }
                if (intent == null || !intent.hasExtra(AUTH_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = SendAuth.Resp.ERR_OK;
                resp.code = intent.getStringExtra(AUTH_CODE);
                resp.state = intent.getStringExtra(AUTH_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
