// Replacement for utilcode's ToastUtils (com.blankj.utilcode.util, served only on AndroidX).
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        // Main thread only, unlike utilcode.
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_LONG).show();
    }
}
