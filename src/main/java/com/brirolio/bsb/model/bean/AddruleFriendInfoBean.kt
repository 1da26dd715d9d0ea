/*
 * Holds one result whose friendnum and rate are both kept as strings.
 */
package com.brirolio.bsb.model.bean

data class AddruleFriendInfoBean(
    val result: Result
) {
    data class Result(
        val friendnum: String,
        val rate: String
    )
}
