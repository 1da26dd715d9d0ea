// Stand-in for the crash reporting service (Tencent Bugly, com.tencent.bugly), which is not rebuilt: reports go to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public final class CrashReport {
    private CrashReport() {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e("CrashReport", "reported", throwable);
    }
}
