package com.brirolio.bsb.util

import android.content.Context
import android.os.Build

/** The app's version and the device's make and system version, as the request envelope carries them. */
object DateFormatter {
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getManufacturer(): String? = Build.MANUFACTURER

    fun getSystemVersion(): String? = Build.VERSION.RELEASE
}
