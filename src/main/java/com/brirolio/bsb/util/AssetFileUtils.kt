package com.brirolio.bsb.util

import android.content.Context
import com.google.gson.Gson

/** Reads the app's JSON texts. */
object AssetFileUtils {
    /** The text of the app's asset file [fileName]. */
    fun readAssetText(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    /** The object of class [cls] that the JSON text [json] describes. */
    fun <T> fromJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)
}
