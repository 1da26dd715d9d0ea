package com.brirolio.bsb.util

import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times as the screens show them, and facts about the app and the device. */
object TimeUtils {
    /** A time as month, day, hour and minute, as [DateFormatter.format] gives it. */
    fun formatTime(time: Long): String = DateFormatter.format(time)

    object DateFormatter {
        /** A time as month, day, hour and minute, e.g. "05-20 09:30". */
        @JvmStatic
        fun format(time: Long): String = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(time))

        @JvmStatic
        fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        @JvmStatic
        fun getManufacturer(): String? = Build.MANUFACTURER

        @JvmStatic
        fun getSystemVersion(): String? = Build.VERSION.RELEASE
    }
}
