// Stand-in for the ThinkingData analytics SDK (com.thinking.analyselibrary), a service that is not
// rebuilt: the aspect that the app's click listeners call after each click. It writes the click
// to the log.
package com.thinking.analyselibrary.runtime;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;

public class TDViewOnClickListenerAspect {
    private static final TDViewOnClickListenerAspect INSTANCE = new TDViewOnClickListenerAspect();

    public static TDViewOnClickListenerAspect aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint, View view) {
        Log.i("ThinkingAnalytics", "click " + (view == null ? "" : view.getClass().getSimpleName()));
    }
}
