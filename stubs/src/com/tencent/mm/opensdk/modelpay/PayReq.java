// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the request that asks WeChat to pay
// an order. WeChat pay is a service that is not rebuilt: the stand-in pays nothing, so the order
// stays unpaid (WXAPIFactory answers it through the app's wxapi.WXPayEntryActivity as cancelled).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
