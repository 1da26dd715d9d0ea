package com.brirolio.bsb.util;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

/**
 * Lets screens draw under a translucent status bar, and pads views clear of it.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    /** Pads the toolbar clear of the status bar. */
    public static void setToolbar(Activity activity, Toolbar toolbar) {
        setStatusBarPadding(activity, toolbar);
    }

    /** Pads the toolbar clear of the status bar. */
    public static void initToolbar(Activity activity, Toolbar toolbar) {
        setStatusBarPadding(activity, toolbar);
    }

    /** Pads the toolbar clear of the status bar. */
    public static void setupStatusBar(Activity activity, Toolbar toolbar) {
        setStatusBarPadding(activity, toolbar);
    }

    /** Dark status bar icons over a light screen, or light ones. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /** Pads a screen's toolbar clear of the status bar. */
    public static void setToolbarPadding(Activity activity, View view) {
        setStatusBarPadding(activity, view);
    }

    /** Light status bar icons for a dark screen, or dark icons when false. */
    public static void setDarkMode(Activity activity, boolean dark) {
        setLightMode(activity, !dark);
    }

    public static void setStatusBarPadding(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
