/*
 * Holds Int fields isActive and isPay plus two text first-time values in a nested read-only
 * Result.
 */
package com.brirolio.bsb.model.bean

data class UserChangeInfoPointBean(
    val result: Result
) {
    data class Result(
        val isActive: Int,
        val isPay: Int,
        val userFirstTimeDeal: String,
        val userFirstTimeInvite: String
    )
}
