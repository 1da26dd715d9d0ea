/*
 * Models a paged list of collected goods: the outer bean wraps a Result holding a count, the page
 * number and one Data entry per item.
 */
package com.brirolio.bsb.model.bean

data class CollectListBean (

    val result: Result

) {
    data class Result (

        val count: Int,
        val data: List<Data>,
        val page: Int
    ){

        /**
         * Prices are strings, while the cash fields are integers.
         */
        data class Data (

            val goodsImg: String,
            val goodsName: String,
            val goodsPrice: String,
            val goodsStatus: Int,
            val goodsType: String,
            val id: Int,
            val goodsCash: Int,
            val discardedCash: Int,
            val exchangeRegion: String,
            val category: String,
            val trade_type: String,
            val exchange_type: String,
            val diamondPrice: String
        )

    }

}
