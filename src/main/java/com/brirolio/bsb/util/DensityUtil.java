package com.brirolio.bsb.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels and measures the screen.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    /** Pixels for the given dp on this screen, rounded. */
    public static int dp2px(float dp) {
        // The system resources' density is used, so no context is needed; e.g. 10 dp at density 3
        // is 30 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform has no such dimension.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
