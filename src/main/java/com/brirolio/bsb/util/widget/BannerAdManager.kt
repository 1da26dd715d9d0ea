package com.brirolio.bsb.util.widget

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout

/**
 * Banner ads need an ad service the app does not have: this loads no ad and leaves the
 * container empty.
 */
class BannerAdManager {
    /**
     * The container is left as it is.
     */
    fun loadBanner(activity: Activity, container: FrameLayout, bannerSource: Int) {
        Log.i("BannerAdManager", "no ad service: banner $bannerSource not loaded")
    }

    fun release() {
    }

    /**
     * load and show do the same as loadBanner, and destroy the same as release.
     */
    fun load(activity: Activity, container: FrameLayout, bannerSource: Int) = loadBanner(activity, container, bannerSource)

    fun destroy() = release()

    fun show(activity: Activity, container: FrameLayout, bannerSource: Int) = loadBanner(activity, container, bannerSource)
}
