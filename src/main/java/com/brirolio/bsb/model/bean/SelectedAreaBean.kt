/*
 * Models one page of goods: Result holds the total count, the current page number and that page's
 * Data items.
 */
package com.brirolio.bsb.model.bean

data class SelectedAreaBean(
    val result: Result
) {
    data class Result(
        val count: Int,  //数据总数量
        val data: List<Data>,
        val page: Int  //   当前页数
    ) {
        /**
         * Price and cash amounts are Strings, so arithmetic needs parsing first.
         */
        data class Data(
            val exchangeNum: Int, //      兑换量
            val goodsCash: String, //      实物兑换产品需要的现金(元)
            val goodsImg: String, //      商品图片
            val goodsName: String, //      商品名称
            val goodsNum: Int, //      商品数量
            val goodsPrice: String,  //      兑换价格
            val goodsStatus: Int,  //      商品状态
            val goodsType: String, //      商品类型
            val id: Int, //      商品ID
            val signDesc: String //      描述
        )
    }
}
