/*
 * Wraps one result carrying image and link URLs, a mode and a step number.
 */
package com.brirolio.bsb.model.bean

data class LuckPathBean(
    val result: Result
) {
    data class Result(
        val imgUrl: String,
        val linkUrl: String,
        val mode: Int,
        val stepNum: Int
    )
}
