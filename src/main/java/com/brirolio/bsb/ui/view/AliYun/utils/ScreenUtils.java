/*
 * Gives the width of the activity's display in pixels, read from its resources' display metrics.
 */
package com.brirolio.bsb.ui.view.AliYun.utils;

import android.app.Activity;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
