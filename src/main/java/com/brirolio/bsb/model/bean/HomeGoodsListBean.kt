/*
 * Describes a list of areas, each holding its goods, as nested immutable data classes that are
 * compared and copied by value.
 */
package com.brirolio.bsb.model.bean

/**
 * result has no default, so every instance needs a list, which may be empty.
 */
data class HomeGoodsListBean(
    val result: List<Result>
) {
    /**
     * Counts and flags are Int, while diamondNum stays a String.
     */
    data class Result(
        val areaName: String,
        val areaType: String,
        val diamondNum: String,
        val goodList: List<Good>,
        val goodsCategoryNew: Int,
        val moreFlag: Int,
        val notes: String,
        val luckAreaDesc: String,
        val listImg: String,
        val goodsShowDetail: Int,
        val registerDays: Int
    ) {
        /**
         * Prices stay Strings; only goodsId, exchangeNum and goodsNum are Int.
         */
        data class Good(
            val category: String,
            val diamondPrice: String,
            val exchangeNum: Int,
            val exchange_type: String,
            val goodsCash: String,
            val goodsId: Int,
            val goodsImg: String,
            val goodsName: String,
            val goodsNum: Int,
            val goodsPrice: String,
            val signDesc: String,
            val segment: String,
            val trade_type: String
        )
    }
}
