/*
 * Holds a paged list of lucky-draw goods next to a picture string, nesting a count, a page number
 * and per-item records.
 */
package com.brirolio.bsb.model.bean

data class LuckDrawGoodsBean(
    var pic: String,
    var result: Result
) {
    data class Result(
        var count: Int,
        var `data`: List<Data>,
        var page: Int
    ) {
        /**
         * awardStatus and awardTime are typed Any, so callers must check or cast them before use.
         */
        data class Data(
            var awardStatus: Any,
            var awardTime: Any,
            var goodsImg: String,
            var goodsName: String,
            var goodsOpenprizeStatus: Int,
            var id: Int,
            var participateNum: Int,
            var participateTotal: Int,
            var rewardType: Int,
            var status: Int
        )
    }
}
