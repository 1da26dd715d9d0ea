/*
 * Immutable pair of a String balance and an Int response code.
 */
package com.brirolio.bsb.model.bean

data class LotteryLaterBean(
        val balance: String,
        val respCode: Int
)
