/*
 * Logs each show, click and creative-button click of a native ad at error level under one tag,
 * with the ad's title in the message; a callback with a null ad logs nothing.
 */
package com.brirolio.bsb.ui.adapter;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class AdInteractionLogListener implements TTNativeAd.AdInteractionListener {
    final NativeAdAdapter owner;

    AdInteractionLogListener(NativeAdAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // The title is read only after the null check, so a null ad never throws here.
        if (ad != null) {
            Log.e("广告", "广告" + ad.getTitle() + "被创意按钮被点击");
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (ad != null) {
            Log.e("广告", "广告" + ad.getTitle() + "展示");
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (ad != null) {
            Log.e("广告", "广告" + ad.getTitle() + "被点击");
        }
    }
}
