/*
 * Wraps a single mutable list of Int values under result.
 */
package com.brirolio.bsb.model.bean

data class LotteryCodeBean(
    var result: List<Int>
)
