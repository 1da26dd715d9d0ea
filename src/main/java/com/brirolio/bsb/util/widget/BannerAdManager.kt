package com.brirolio.bsb.util.widget

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout

/**
 * Banner ads come from an ad service that is not rebuilt: this stand-in loads no ad and leaves
 * the container empty.
 */
class BannerAdManager {
    fun loadBanner(activity: Activity, container: FrameLayout, bannerSource: Int) {
        Log.i("BannerAdManager", "no ad service: banner $bannerSource not loaded")
    }

    fun release() {
    }

    fun load(activity: Activity, container: FrameLayout, bannerSource: Int) = loadBanner(activity, container, bannerSource)

    fun destroy() = release()

    fun show(activity: Activity, container: FrameLayout, bannerSource: Int) = loadBanner(activity, container, bannerSource)
}
