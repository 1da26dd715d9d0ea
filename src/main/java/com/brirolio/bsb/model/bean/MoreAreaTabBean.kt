package com.brirolio.bsb.model.bean

/** The goods zones of an area type: each is a tab of the more-goods page, with its goods. */
data class MoreAreaTabBean(
    val result: List<Zone>
) {
    /**
     * Each zone is one tab, in the order of result. goodsList holds the goods that tab shows.
     */
    data class Zone(
        val areaName: String,
        val areaType: String,
        val goodsCategoryNew: Int,
        val goodsList: List<GoodsBean>
    )
}
