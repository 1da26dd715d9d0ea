/*
 * Immutable holder whose result carries a video type, two URL strings and another Int count.
 */
package com.brirolio.bsb.model.bean

data class LookVideoGuiderBean(
        val result: Result
) {

    data class Result(
            val videoType: Int,
            val goodsDetailUrl: String,
            val activeRewardUrl: String,
            val otherNumber: Int
    )

    /**
     * Constants for comparing against Result.videoType; nothing here restricts videoType to them,
     * so other numbers pass through unchanged.
     */
    companion object {
        const val TYPE_BYTE_DANCE = 1
        const val TYPE_TENCENT = 2
        const val TYPE_MINI_PROGRAM = 3//小程序
    }
}
