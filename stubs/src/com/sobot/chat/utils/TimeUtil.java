// Stand-in for the Sobot customer-service SDK (com.sobot.chat), a service that is not rebuilt: its
// date formatting helper, which the app also uses.
package com.sobot.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";

    private TimeUtil() {
    }

    public static String toDate(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
