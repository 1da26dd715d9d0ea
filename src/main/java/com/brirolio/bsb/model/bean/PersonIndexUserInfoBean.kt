/*
 * Wraps one Result holding a user's id, name, headImage and userOut.
 */
package com.brirolio.bsb.model.bean

data class PersonIndexUserInfoBean(
    val result: Result
) {
    data class Result(
        val headImage: String,
        val userId: Int,
        val userName: String,
        val userOut: String
    )
}
