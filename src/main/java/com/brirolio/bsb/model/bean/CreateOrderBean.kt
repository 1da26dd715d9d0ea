/*
 * Models the outcome of creating an order as nested immutable data classes. Result carries the
 * goods, price, status and tracking fields, and it links to a delivery Address and a
 * UnifiedOrderSign of payment-signing values.
 */
package com.brirolio.bsb.model.bean

/**
 * Wraps a single non-null Result.
 */
data class CreateOrderBean(
    val result: Result
) {
    /**
     * Money amounts are Strings, while time fields mix types: exchangeTime is a String but
     * invalidTime and lastConfirmationTime are Ints.
     */
    data class Result(
        val address: Address,
        val buyType: Int,
        val exchangeNum: Int,
        val exchangeTime: String,
        val goodsApplication: String,
        val goodsCash: String,
        val goodsImg: String,
        val goodsName: String,
        val goodsPrice: String,
        val goodsSinglePrice: String,
        val goodsType: String,
        val invalidTime: Int,
        val lastConfirmationTime: Int,
        val orderId: Int,
        val orderOutid: String,
        val postage: String,
        val status: Int,
        val trackingNumber: String,
        val unifiedOrderSign: UnifiedOrderSign,

        val balance: String,
        val category: String,
        val diamondPriceValue: String,
        val endCoolTime: String,
        val randomAmount: String
    ) {
        /**
         * isDefault is a String flag, not a Boolean.
         */
        data class Address(
            val address: String,
            val area: String,
            val city: String,
            val contactPhone: String,
            val id: Int,
            val isDefault: String,
            val province: String
        )

        /**
         * Every field is a String, so orderId here is a String while Result.orderId is an Int.
         */
        data class UnifiedOrderSign(
            val appId: String,
            val mchId: String,
            val nonceStr: String,
            val orderId: String,
            val packages: String,
            val paySign: String,
            val signType: String,
            val timeStamp: String
        )
    }
}
