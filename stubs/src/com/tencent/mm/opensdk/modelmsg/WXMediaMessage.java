// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the message a share sends.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
}
