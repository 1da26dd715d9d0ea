package com.brirolio.bsb.util.log

import android.util.Log

/** Writes the app's messages to the log. */
object LogUtil {
    @JvmStatic
    fun log(tag: String, vararg messages: Any?) {
        // Messages are joined with spaces; a null one is written as "null".
        Log.i(tag, messages.joinToString(" "))
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
