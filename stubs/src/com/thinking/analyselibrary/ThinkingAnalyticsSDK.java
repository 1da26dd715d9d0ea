// Stand-in for the ThinkingData analytics SDK (com.thinking.analyselibrary), a service that is not
// rebuilt: it keeps the logged-in account and writes each event to the log.
package com.thinking.analyselibrary;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static ThinkingAnalyticsSDK instance;
    private String loginId;

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
        }
        return instance;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * Only logs; ThinkingData's SDK uploads events to its server.
     */
    public void track(String eventName, JSONObject properties) {
        Log.i("ThinkingAnalytics", eventName + " " + properties);
    }

    public void user_set(JSONObject properties) {
        Log.i("ThinkingAnalytics", "user_set " + properties);
    }
}
