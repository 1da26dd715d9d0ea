// Stand-in for the crash reporting service (com.app.bugly), which is not rebuilt: reports go to the log.
package com.app.bugly;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e("CrashReporter", "reported", throwable);
    }
}
