/*
 * Holds a user's base profile in a nested read-only Result, where registerDate is text but
 * registerTime is an Int.
 */
package com.brirolio.bsb.model.bean

data class UserBaseInfoPointBean(
    val result: Result
) {
    data class Result(
        val isAuthorization: Int,
        val registerChannel: String,
        val registerDate: String,
        val registerTime: Int,
        val userId: Int,
        val userName: String,
        val userSex: String,
        val userType: String
    )
}
