package com.brirolio.bsb.util;

import java.util.Locale;

/**
 * Formats numbers for display.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** value / divisor with one decimal, e.g. (60500, 1000) gives "60.5". */
    public static String KeepOneDecimal(int value, int divisor) {
        // Locale.ROOT keeps the point as "." in every device language. A divisor of 0 gives
        // "Infinity" or "NaN".
        return String.format(Locale.ROOT, "%.1f", value / (double) divisor);
    }
}
