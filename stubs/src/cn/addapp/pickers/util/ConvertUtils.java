// Replacement for cn.addapp.pickers (not served): ConvertUtils, dp to pixels.
package cn.addapp.pickers.util;

import android.content.Context;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
