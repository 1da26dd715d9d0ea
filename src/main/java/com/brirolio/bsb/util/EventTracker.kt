package com.brirolio.bsb.util

import android.provider.Settings
import com.brirolio.bsb.MyApplication

/** Identifies this device to the server. */
object EventTracker {
    /**
     * An empty string, never null, when the device has no Android id.
     */
    fun getDeviceId(): String =
        Settings.Secure.getString(MyApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
