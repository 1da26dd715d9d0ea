// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the request that shares a message
// to a WeChat chat. The stand-in WeChat accepts it and shows nothing.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
