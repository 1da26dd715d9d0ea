package com.brirolio.bsb.util

import android.content.Context

/**
 * The signed-in account, kept in the app's preferences.
 */
object UserInfoUtil {
    /** The same holder, under the name Java callers use. */
    @JvmField
    val Companion: UserInfoUtil = this

    private const val FILE = "user_info"
    private const val GLOBAL_USER_ID = "globalUserId"

    private fun preferences(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun saveGlobalId(context: Context, globalUserId: String) {
        preferences(context).edit().putString(GLOBAL_USER_ID, globalUserId).apply()
    }

    fun getGlobalUserId(context: Context): String = preferences(context).getString(GLOBAL_USER_ID, "") ?: ""

    /** The account's id, which is its global user id. */
    fun getUserId(context: Context): String = getGlobalUserId(context)
}
