package com.brirolio.bsb.util

import com.google.gson.Gson

/** Reads the app's JSON texts. */
object AssetFileUtils {
    /** The object of class [cls] that the JSON text [json] describes. */
    fun <T> fromJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)
}
