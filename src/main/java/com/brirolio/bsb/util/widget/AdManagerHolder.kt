package com.brirolio.bsb.util.widget

import com.brirolio.bsb.MyApplication
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/** Hands out the ad loader of the Pangle SDK. */
class AdManagerHolder {
    companion object {
        /**
         * A new loader on every call, tied to the application rather than to a screen.
         */
        fun getAdNative(): TTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.instance)
    }
}
