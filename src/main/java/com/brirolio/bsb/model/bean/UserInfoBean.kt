/*
 * Models a user's profile, level progress and order counts, all held in one nested result object,
 * with a helper that treats a numeric string as present only when it is positive.
 */
package com.brirolio.bsb.model.bean

import android.text.TextUtils

data class UserInfoBean(val result: Result) {


    data class Result(val headImage: String,
                                val nickname: String,
                                val level: String,
                                val rate: String,
                                val star: String,
                                val stepNeed: String,
                                val stepNow: String,
                                val outId: String,
                                val signInDays: Int,
                                val topName: String,
                                val unionId: String,
                                val unshippedOrders: String,
                                val unconfirmedOrders: String,
                                val unpaidOrders: String,
                                val hasUnRead: Int) {


        /**
         * Returns true only for a string that parses to a number above zero, so "3" gives true
         * while "0" or "-1" give false.
         */
        fun isNotEmpty(str: String): Boolean {
            // An empty string returns false here, before toInt could throw on it.
            if (TextUtils.isEmpty(str)) {
                return false
            } else if (str.toInt() > 0) {
                return true
            }
            return false
        }
    }
}
