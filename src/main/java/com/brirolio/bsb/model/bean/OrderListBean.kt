/*
 * Holds one page of orders: a Page of paging counters beside a list of Result entries, each
 * describing one order's goods, prices, store and status.
 */
package com.brirolio.bsb.model.bean

data class OrderListBean(
    val page : Page,
    val result: List<Result>
) {
    /**
     * Prices, cash amounts and postage are kept as String, so any arithmetic on them needs parsing
     * first.
     */
    data class Result(
        val buyType: Int,
        val createTime: String,
        val goodsApplication: String,
        val goodsCash: String,
        val goodsImg: String,
        val goodsName: String,
        val goodsPrice: String,
        val goodsSingleCash: String,
        val goodsSinglePrice: String,
        val isNormal: Int,
        val num: Int,
        val orderId: Int,
        val orderNum: String,
        val postage: String,
        val status: String,
        val storeDesc: String,
        val storeId: Int,
        val storeLogo: String,
        val storeName: String,
        val storeStatus: Boolean,
        val goodsDiamondPriceValue: String
    )

    /**
     * The paging counts are plain Ints, and nothing here ties total, pageSize and totalPage to one
     * another.
     */
    data class Page(
        val currentPage: Int,
        val pageSize: Int,
        val total: Int,
        val totalPage: Int
    )

}
