package com.brirolio.bsb.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationManagerCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brirolio.bsb.R
import java.math.BigDecimal
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times as the screens show them, and facts about the app and the device. */
object TimeUtils {
    object DateFormatter {
        /** A time as month, day, hour and minute, e.g. "05-20 09:30". */
        @JvmStatic
        fun format(time: Long): String = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(time))

        /** A span of [time] milliseconds, e.g. 90000000 → "1天1小时0分"; without [showDays] the hours run on past 24. */
        @JvmStatic
        fun format(time: Long, showDays: Boolean): String {
            // Whole minutes; seconds are dropped. 90000000 ms is 1500 min, which is 1 day, 1 hour
            // and 0 min, or "25小时0分" without showDays.
            val minutes = time / 60000
            val days = if (showDays) minutes / (24 * 60) else 0
            val hours = (minutes - days * 24 * 60) / 60
            return (if (showDays) "${days}天" else "") + "${hours}小时${minutes % 60}分"
        }

        @JvmStatic
        fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        @JvmStatic
        fun getManufacturer(): String? = Build.MANUFACTURER

        @JvmStatic
        fun getSystemVersion(): String? = Build.VERSION.RELEASE

        /** Deletes what the folder holds. */
        @JvmStatic
        fun clearCache(dir: File) {
            // Only the contents go; the folder itself stays. listFiles() is null when dir is not a
            // readable folder, and then nothing happens.
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }

        @JvmStatic
        fun isNotifyEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /** Shows the tip asking to allow notifications while they are off, and hides it once they are on. */
    fun showPermissionTip(activity: Activity, tip: LinearLayout, text: TextView) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            tip.visibility = View.GONE
        } else {
            text.setText(R.string.permission_notify_tip)
            tip.visibility = View.VISIBLE
        }
    }

    /** [value] cut to two decimals, e.g. 12.349 → 12.34. */
    fun roundDown(value: Double): Double = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_DOWN).toDouble()
}
