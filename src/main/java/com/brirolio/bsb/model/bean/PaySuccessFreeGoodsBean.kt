/*
 * Wraps one Result holding a goods image string and returnStr.
 */
package com.brirolio.bsb.model.bean

data class PaySuccessFreeGoodsBean(
    val result: Result
) {
    data class Result(
        val goodsImg: String,
        val returnStr: String
    )
}
