// Stand-in for the ThinkingData analytics SDK (com.thinking.analyselibrary), a service that is not
// rebuilt: the aspect that the app's fragments call around their view hooks. It runs the woven
// code and writes each screen view to the log.
package com.thinking.analyselibrary.runtime;

import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class TDFragmentAspect {
    private static final TDFragmentAspect INSTANCE = new TDFragmentAspect();

    public static TDFragmentAspect aspectOf() {
        return INSTANCE;
    }

    public Object onCreateViewMethod(ProceedingJoinPoint joinPoint, Object fragment) throws Throwable {
        return joinPoint.proceed();
    }

    public void onHiddenChangedMethod(JoinPoint joinPoint, Object fragment, boolean hidden) {
        if (!hidden) {
            Log.i("ThinkingAnalytics", "view " + fragment.getClass().getSimpleName());
        }
    }

    public void setUserVisibleHintMethod(JoinPoint joinPoint, Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Log.i("ThinkingAnalytics", "view " + fragment.getClass().getSimpleName());
        }
    }
}
