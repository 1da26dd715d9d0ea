/*
 * Immutable nested data classes: one Result wraps lists of AwardUser and PrizeDrawGood, plus
 * balance and cost kept as String, an Int count and a Boolean flag.
 */
package com.brirolio.bsb.model.bean

data class SnatchBean(
    val result: Result
) {
    data class Result(
        val awardUsers: List<AwardUser>,
        val balance: String,
        val haveAgainFree: Boolean,
        val pdNumber: Int,
        val prizeDrawCost: String,
        val prizeDrawGoods: List<PrizeDrawGood>
    ) {
        data class AwardUser(
            val headImage: String,
            val id: Int,
            val nickname: String,
            val winningMessage: String
        )

        /**
         * Carries the same six fields and types as SnatchResultsBean.Result.
         */
        data class PrizeDrawGood(
            val goodsImg: String,
            val goodsPrice: String,
            val goodsType: String,
            val id: Int,
            val isWinning: String,
            val notice: String
        )
    }
}
