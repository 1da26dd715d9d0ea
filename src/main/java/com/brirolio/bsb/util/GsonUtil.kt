package com.brirolio.bsb.util

import com.google.gson.Gson

/** Beans as JSON text. */
object GsonUtil {
    private val gson = Gson()

    /** The bean as JSON text. */
    fun bean2json(bean: Any?): String = gson.toJson(bean)
}
