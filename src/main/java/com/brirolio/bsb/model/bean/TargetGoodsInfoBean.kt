/*
 * Holds one goods item's details and joins its price parts into a single display string.
 */
package com.brirolio.bsb.model.bean

data class TargetGoodsInfoBean(
        val desc: String,
        val exchangeNum: Int,
        val goodsDiamondPriceValue: String,
        val goodsId: String,
        val goodsImg: String,
        val goodsName: String,
        val goodsPrice: String,
        val orderDesc: String
) {
    fun getGoodsAllPrice(): String {
        val text = StringBuilder()
        if (goodsPrice.isNotEmpty()) {
            text.append(goodsPrice)
        }
        // Example: "10" and "5" give "10+5火力值". If goodsPrice is empty the result starts with "+",
        // and if both parts are empty it is empty.
        if (goodsDiamondPriceValue.isNotEmpty()) {
            text.append("+")
            text.append(goodsDiamondPriceValue)
            text.append("火力值")
        }
        return text.toString()
    }
}
