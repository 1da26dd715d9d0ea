/*
 * Nested data classes hold one page of lottery entries: Result carries count, page number and the
 * entry list, and each Data entry holds goods, participation and award fields, all mutable.
 */
package com.brirolio.bsb.model.bean

data class MyLotteryBean(
    var result: Result
) {
    data class Result(
        var count: Int,
        var `data`: List<Data>,
        var page: Int
    ) {
        data class Data(
            var awardStatus: String,
            var awardTime: String,
            var goodsImg: String,
            var goodsName: String,
            var goodsOpenprizeStatus: Int,
            var id: Int,
            var participateNum: String,
            var participateTotal: Int,
            var rewardType: String,
            var status: String
        )
    }
}
