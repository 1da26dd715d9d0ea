/*
 * Mutable holder wrapping one result with goods image, price, type, an Int id, and isWinning and
 * notice as strings.
 */
package com.brirolio.bsb.model.bean

data class LotteryBtnBean(
    var result: Result
) {

    data class Result(
        var goodsImg: String,
        var goodsPrice: String,
        var goodsType: String,
        var id: Int,
        var isWinning: String,
        var notice: String
    )
}
