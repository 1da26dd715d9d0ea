package com.brirolio.bsb.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Lets screens draw under a translucent status bar, and pads views clear of it.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setStatusBar(Activity activity) {
        // Content then draws under the status bar. Views that must stay clear of it need
        // setStatusBarPadding.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Dark status bar icons over a light screen, or light ones. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes, and the other system UI flags are kept. The flag
        // has effect from API 23.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarPadding(Activity activity, View view) {
        int height = DensityUtil.getStatusBarHeight(activity);
        // This adds to the current top padding, so calling it twice on one view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
