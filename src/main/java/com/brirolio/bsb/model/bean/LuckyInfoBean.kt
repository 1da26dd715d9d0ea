/*
 * Same shape as LuckPathBean: one result with image and link URLs, mode and stepNum.
 */
package com.brirolio.bsb.model.bean

data class LuckyInfoBean(
    val result: Result
) {
    data class Result(
        val imgUrl: String,
        val linkUrl: String,
        val mode: Int,
        val stepNum: Int
    )
}
