// Stand-in for the Pangle ad SDK (com.bytedance): a loaded native ad and its interaction callbacks.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
