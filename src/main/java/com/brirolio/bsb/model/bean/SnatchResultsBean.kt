/*
 * Immutable wrapper of one Result whose six fields match SnatchBean's PrizeDrawGood exactly.
 */
package com.brirolio.bsb.model.bean

data class SnatchResultsBean(
    val result: Result
) {
    data class Result(
        val goodsImg: String,
        val goodsPrice: String,
        val goodsType: String,
        val id: Int,
        val isWinning: String,
        val notice: String
    )
}
