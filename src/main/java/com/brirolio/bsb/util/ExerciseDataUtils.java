package com.brirolio.bsb.util;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps count of the exercise data images the user has shared, by kind of share.
 */
public final class ExerciseDataUtils {
    private static final String FILE = "exercise_data_share";

    private ExerciseDataUtils() {
    }

    /** Counts one share of the given kind (1: the share button with data, 0: the whole page). */
    public static void record(Activity activity, int type) {
        String key = "shares_" + type;
        android.content.SharedPreferences preferences = activity.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Each kind keeps its own count under shares_1 or shares_0, while the time of the latest
        // share of any kind goes under last_share.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).putLong("last_share", System.currentTimeMillis()).apply();
    }
}
