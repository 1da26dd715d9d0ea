// Stand-in for the Pangle ad SDK (com.bytedance), an ad service that is not rebuilt: its ad
// loader has no ad to give and says so to every listener, and the app moves on.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static final class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                    listener.onError(20001, "no ad");
                }
            };
        }
    }
}
