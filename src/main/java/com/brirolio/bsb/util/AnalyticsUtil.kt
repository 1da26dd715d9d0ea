package com.brirolio.bsb.util

import android.app.Activity
import android.content.Context
import com.brirolio.bsb.config.ThinkingConfig
import com.brirolio.bsb.model.bean.UserPropertiesBean
import com.google.gson.Gson
import com.thinking.analyselibrary.ThinkingAnalyticsSDK
import org.json.JSONObject

/**
 * Sends the app's events and user properties to the analytics service.
 */
object AnalyticsUtil {
    /** The same holder, under the name Java callers use. */
    @JvmField
    val Companion: AnalyticsUtil = this

    /** The same holder, under another name Java callers use. */
    @JvmField
    val instance: AnalyticsUtil = this

    /** The same holder, under another name Java callers use. */
    @JvmField
    val eventTracker: AnalyticsUtil = this

    private fun sdk(activity: Activity) = ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingConfig.appId)

    fun trackAdClick(activity: Activity, action: String, adName: String) {
        sdk(activity).track(action, JSONObject().put("ad_name", adName))
    }

    fun trackAdExposure(activity: Activity, module: String, page: String, position: String, adId: String) {
        sdk(activity).track("ad_exposure", JSONObject().put("module", module).put("page", page)
            .put("position", position).put("ad_id", adId))
    }

    fun trackEvent(activity: Activity, module: String, page: String, action: String) {
        sdk(activity).track("click", JSONObject().put("module", module).put("page", page).put("action", action))
    }

    fun startPage(activity: Activity, module: String, page: String) {
        sdk(activity).track("page_start", JSONObject().put("module", module).put("page", page))
    }

    fun endPage(activity: Activity, module: String, page: String) {
        sdk(activity).track("page_end", JSONObject().put("module", module).put("page", page))
    }

    fun resumeTracking(activity: Activity) {
        sdk(activity).track("page_resume", JSONObject().put("screen", activity.javaClass.simpleName))
    }

    /** A click: the module, page and element clicked. */
    @JvmStatic
    fun track(activity: Activity, module: String, page: String, element: String) {
        sdk(activity).track("click", JSONObject().put("module", module).put("page", page).put("element", element))
    }

    /** A share or click with its outcome: module, page, element, result, whether done, content and up to three details. */
    @JvmStatic
    fun track(activity: Activity, module: String, page: String, element: String, result: String, done: String,
              content: String, detail1: String, detail2: String, detail3: String?) {
        sdk(activity).track("click", JSONObject().put("module", module).put("page", page).put("element", element)
            .put("result", result).put("done", done).put("content", content).put("detail1", detail1)
            .put("detail2", detail2).put("detail3", detail3 ?: ""))
    }

    fun onPageStart(context: Context, module: String, page: String) {
        ThinkingAnalyticsSDK.sharedInstance(context, ThinkingConfig.appId)
            .track("page_start", JSONObject().put("module", module).put("page", page))
    }

    fun pageStart(activity: Activity, module: String, page: String) = startPage(activity, module, page)

    fun pageEnd(activity: Activity, module: String, page: String) = endPage(activity, module, page)

    fun trackPage(activity: Activity) {
        sdk(activity).track("page_view", JSONObject().put("screen", activity.javaClass.simpleName))
    }

    fun trackActivity(activity: Activity) = trackPage(activity)

    /** Follows the screen as the one on view. */
    fun bindActivity(activity: Activity) = trackPage(activity)

    fun trackPageView(activity: Activity, module: String, page: String) {
        sdk(activity).track("page_view", JSONObject().put("module", module).put("page", page))
    }

    fun trackClick(activity: Activity, module: String, page: String, element: String) = track(activity, module, page, element)

    fun trackPageStart(activity: Activity, module: String, page: String) = startPage(activity, module, page)

    fun trackPageEnd(activity: Activity, module: String, page: String) = endPage(activity, module, page)

    fun onPageResume(activity: Activity, module: String, page: String) = startPage(activity, module, page)

    fun trackResume(activity: Activity) = resumeTracking(activity)

    fun setUserProperties(activity: Activity, data: UserPropertiesBean) {
        sdk(activity).user_set(JSONObject(Gson().toJson(data.result)))
    }
}
