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
    /**
     * The shared SDK instance for the configured app id, looked up on every event; trackPageStart
     * and trackGoodsExposure do the same from a Context, so they need no activity.
     */
    private fun sdk(activity: Activity) = ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingConfig.appId)

    /** An event whose properties are the given values under the given names, in order. */
    private fun send(activity: Activity, event: String, names: Array<String>, vararg values: Any?) {
        // Name i labels value i, so every caller of send must give names and values in the same
        // order, with at least as many names as values.
        val properties = JSONObject()
        for (i in values.indices) {
            // org.json's put drops a key given null, so nulls go as an empty string and every name
            // stays in the event. Doubles and ints go in as numbers, the rest as strings.
            properties.put(names[i], values[i] ?: "")
        }
        sdk(activity).track(event, properties)
    }

    /** A rewarded video's event: page, element, ad slot, whether it worked, what was done, the 火力值 earned and the ad network. */
    fun trackAdEvent(activity: Activity, page: String, element: String, adId: String, success: String, action: String,
                     amount: String, network: String) =
        send(activity, "ad_event", arrayOf("page", "element", "ad_id", "success", "action", "amount", "network"),
            page, element, adId, success, action, amount, network)

    fun trackAdClick(activity: Activity, action: String, adName: String) {
        // Here the caller's action is the event name itself, with only ad_name as a property.
        sdk(activity).track(action, JSONObject().put("ad_name", adName))
    }

    fun trackAdExposure(activity: Activity, module: String, page: String, position: String, adId: String) {
        // put returns the same JSONObject, so the chain fills one object.
        sdk(activity).track("ad_exposure", JSONObject().put("module", module).put("page", page)
            .put("position", position).put("ad_id", adId))
    }

    fun trackPageStart(context: Context, module: String, page: String) {
        // Takes a Context rather than an Activity, so it can be called where no activity is at
        // hand.
        ThinkingAnalyticsSDK.sharedInstance(context, ThinkingConfig.appId)
            .track("page_start", JSONObject().put("module", module).put("page", page))
    }

    fun trackPageEnd(activity: Activity, module: String, page: String) {
        sdk(activity).track("page_end", JSONObject().put("module", module).put("page", page))
    }

    fun trackPageResume(activity: Activity) {
        // The screen is the activity's simple class name, so renaming the class changes the value
        // sent.
        sdk(activity).track("page_resume", JSONObject().put("screen", activity.javaClass.simpleName))
    }

    /** A click: the module, page and element clicked. */
    @JvmStatic
    fun trackClick(activity: Activity, module: String, page: String, element: String) {
        // Shares the event name click with track below; the two differ only in the extra outcome
        // properties.
        sdk(activity).track("click", JSONObject().put("module", module).put("page", page).put("element", element))
    }

    /** A share or click with its outcome: module, page, element, result, whether done, content and up to three details. */
    @JvmStatic
    fun track(activity: Activity, module: String, page: String, element: String, result: String, done: String,
              content: String, detail1: String, detail2: String, detail3: String?) {
        // A null detail3 goes as an empty string; Kotlin rejects null for the other parameters at
        // the call.
        sdk(activity).track("click", JSONObject().put("module", module).put("page", page).put("element", element)
            .put("result", result).put("done", done).put("content", content).put("detail1", detail1)
            .put("detail2", detail2).put("detail3", detail3 ?: ""))
    }

    fun trackPage(activity: Activity) {
        // Same event name as trackPageView; this one names the screen by class, that one by module
        // and page.
        sdk(activity).track("page_view", JSONObject().put("screen", activity.javaClass.simpleName))
    }

    fun trackPageView(activity: Activity, module: String, page: String) {
        sdk(activity).track("page_view", JSONObject().put("module", module).put("page", page))
    }

    /** An exchange of goods: the balance after it, its direction, reason, type and module, the price, where and how it was exchanged, where from, the goods and the order. */
    fun trackExchange(activity: Activity, balance: String, direction: String, reason: String, type: String, module: String,
                      price: Double, region: String, exchangeType: String, isFrom: String, goodsName: String,
                      propertyName: String, category: String, orderId: String) =
        send(activity, "exchange", arrayOf("balance", "direction", "reason", "type", "module", "price", "region",
            "exchange_type", "is_from", "goods_name", "property_name", "category", "order_id"), balance, direction, reason,
            type, module, price, region, exchangeType, isFrom, goodsName, propertyName, category, orderId)

    /** An attempt to exchange a goods from its page: whether it could be exchanged ([yesNo]) and why not. */
    fun trackExchange(activity: Activity, region: String, exchangeType: String, goodsName: String, propertyName: String,
                      yesNo: String, reason: String, goodsId: String, goodsHurdle: String, category: String, isFrom: String) =
        send(activity, "exchange_attempt", arrayOf("region", "exchange_type", "goods_name", "property_name", "yes_no",
            "reason", "goods_id", "goods_hurdle", "category", "is_from"), region, exchangeType, goodsName, propertyName,
            yesNo, reason, goodsId, goodsHurdle, category, isFrom)

    /** A goods page seen: the goods, where it was reached from and what was looked at ([action]). */
    fun trackDetail(activity: Activity, region: String, isFrom: String, exchangeType: String, goodsName: String,
                    propertyName: String, goodsId: String, goodsHurdle: String, category: String, action: String) =
        send(activity, "goods_detail", arrayOf("region", "is_from", "exchange_type", "goods_name", "property_name",
            "goods_id", "goods_hurdle", "category", "action"), region, isFrom, exchangeType, goodsName, propertyName,
            goodsId, goodsHurdle, category, action)

    /** A rewarded video of a page: where it was started, its ad position, whether it paid out, the reward and the ad network. */
    fun trackAdvertising(activity: Activity, page: String, entry: String, positionId: String, success: String,
                         operation: String, reward: String, network: String) =
        send(activity, "advertising", arrayOf("page", "entry", "position_id", "success", "operation", "reward", "network"),
            page, entry, positionId, success, operation, reward, network)

    /** A goods shown in a list: the list, module, how it is exchanged, the goods, its place and where it is shown. */
    fun trackGoodsExposure(context: Context, region: String, module: String, exchangeType: String, goodsName: String,
                           tradeType: String, goodsId: String, goodsHurdle: String, category: String, place: String) {
        val names = arrayOf("region", "module", "exchange_type", "goods_name", "trade_type", "goods_id", "goods_hurdle", "category", "place")
        val values = arrayOf(region, module, exchangeType, goodsName, tradeType, goodsId, goodsHurdle, category, place)
        val properties = JSONObject()
        // Built here instead of through send because only a Context is given; the values are
        // non-null parameters, so no fallback is needed.
        names.forEachIndexed { i, name -> properties.put(name, values[i]) }
        ThinkingAnalyticsSDK.sharedInstance(context, ThinkingConfig.appId).track("goods_exposure", properties)
    }

    /** The answer to the exchange confirmation for a goods. */
    fun trackConfirm(activity: Activity, region: String, isFrom: String, exchangeType: String, goodsName: String,
                     propertyName: String, goodsId: String, goodsHurdle: String, category: String, answer: String) =
        send(activity, "exchange_confirm", arrayOf("region", "is_from", "exchange_type", "goods_name", "property_name",
            "goods_id", "goods_hurdle", "category", "answer"), region, isFrom, exchangeType, goodsName, propertyName,
            goodsId, goodsHurdle, category, answer)

    fun setUserProperties(activity: Activity, data: UserPropertiesBean) {
        // Gson turns the result into JSON, so its field names become the user property names; by
        // default Gson leaves null fields out.
        sdk(activity).user_set(JSONObject(Gson().toJson(data.result)))
    }

    /** A click on an item: what was done, where, what it is, whether it leads on, where to, and its title. */
    fun trackEvent(activity: Activity, action: String, place: String, kind: String, jumps: String, target: String, title: String) =
        send(activity, "item_click", arrayOf("action", "place", "kind", "jumps", "target", "title"), action, place, kind, jumps, target, title)

    /** A step to a share card and its outcome. */
    fun trackEvent(activity: Activity, module: String, place: String, name: String, result: String, jumps: String,
                   kind: String, content: String, image: String, url: String) =
        send(activity, "share", arrayOf("module", "place", "name", "result", "jumps", "kind", "content", "image", "url"),
            module, place, name, result, jumps, kind, content, image, url)

    /** A video seen or played ([action]): the video, its category and the page it was on. */
    fun trackEvent(activity: Activity, action: String, videoId: String, category: String, page: String) =
        send(activity, "video", arrayOf("action", "video_id", "category", "page"), action, videoId, category, page)

    /** A change of the user's steps: the count after it, its direction, its reason and type, the module and the amount. */
    fun trackAction(activity: Activity, stepsAfter: String, direction: String, reason: String, type: String, module: String, amount: String) =
        send(activity, "step_change", arrayOf("steps_after", "direction", "reason", "type", "module", "amount"),
            stepsAfter, direction, reason, type, module, amount)

    /** A change of the user's balance: the balance after it, its direction, reason, type and module, the amount, what it was for and the order. */
    fun trackEvent(activity: Activity, balance: String, direction: String, reason: String, type: String, module: String,
                   amount: Double, region: String, exchangeType: String, isFrom: String, goodsName: String,
                   goodsPropertyName: String, category: String, orderId: String?) =
        send(activity, "coin_change", arrayOf("balance", "direction", "reason", "type", "module", "amount", "region",
            "exchange_type", "is_from", "goods_name", "goods_property", "category", "order_id"),
            balance, direction, reason, type, module, amount, region, exchangeType, isFrom, goodsName, goodsPropertyName, category, orderId)

    /** [trackEvent] with the order id left out when bit 13 of [mask] is set, as Java callers write it. */
    @JvmStatic
    fun `trackEvent$default`(util: AnalyticsUtil, activity: Activity, balance: String, direction: String, reason: String,
                             type: String, module: String, amount: Double, region: String, exchangeType: String,
                             isFrom: String, goodsName: String, goodsPropertyName: String, category: String,
                             orderId: String?, mask: Int, marker: Any?) =
        util.trackEvent(activity, balance, direction, reason, type, module, amount, region, exchangeType, isFrom, goodsName,
            goodsPropertyName, category, if (mask and 8192 != 0) null else orderId)

    /** A bubble seen or collected: the action, its source, explanation, steps and type. */
    fun trackBubble(activity: Activity, action: String, source: String, explain: String, stepNum: Int, type: String) =
        send(activity, "bubble", arrayOf("action", "source", "explain", "step_num", "type"), action, source, explain, stepNum, type)

    /** A share dialog and the choice made in it. */
    fun showShareDialog(activity: Activity, module: String, page: String, name: String, result: String, jumps: String,
                        kind: String, content: String?, image: String?, url: String?) =
        send(activity, "share_dialog", arrayOf("module", "page", "name", "result", "jumps", "kind", "content", "image", "url"),
            module, page, name, result, jumps, kind, content, image, url)

    /** [showShareDialog] with the last three left out where [mask] says so (bits 7, 8, 9), as Java callers write it. */
    @JvmStatic
    fun `showShareDialog$default`(util: AnalyticsUtil, activity: Activity, module: String, page: String, name: String,
                                  result: String, jumps: String, kind: String, content: String?, image: String?,
                                  url: String?, mask: Int, marker: Any?) =
        util.showShareDialog(activity, module, page, name, result, jumps, kind,
            if (mask and 128 != 0) null else content, if (mask and 256 != 0) null else image, if (mask and 512 != 0) null else url)

    /** A banner ad place shown on a page. */
    fun trackBanner(activity: Activity, module: String, position: String, page: String, adId: String) {
        sdk(activity).track("banner_exposure", JSONObject().put("module", module).put("position", position)
            .put("page", page).put("ad_id", adId))
    }

    fun trackExposure(activity: Activity) {
        // Keyed by screen, like page_view from trackPage and page_resume.
        sdk(activity).track("exposure", JSONObject().put("screen", activity.javaClass.simpleName))
    }
}
