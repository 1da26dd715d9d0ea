// Replacement for utilcode's ActivityUtils (com.blankj.utilcode.util, served only on AndroidX).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : Utils.ACTIVITIES) {
            if (activity.getClass() == clz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
