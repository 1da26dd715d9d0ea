/*
 * Data classes that model one order-detail payload as a single nested value tree. OrderDetailBean
 * wraps one Result, and Result holds an Address, a RefundAddress and a UnifiedOrderSign. Equality,
 * hashing and copy therefore compare the whole tree field by field.
 */
package com.brirolio.bsb.model.bean

data class OrderDetailBean(
    val result: Result
) {
    /**
     * Amounts are split across types: goodsPrice is an Int, while goodsCash, postage, money and
     * goodsSinglePrice are Strings. trackingNumber and trackingCode are the only parameters with
     * defaults, so a constructor call may omit them.
     */
    data class Result(
        val address: Address,
        val applyOrderState: String,
        val confirmationTime: String,
        val contactPhone: String,
        val contactTime: String,
        val contactUser: String,
        val exchangeCode: String,
        val exchangeNum: Int,
        val exchangeTime: String,
        val randomAmount: String,
        val flag: Int,
        val onlineService: Int,
        val goodsCash: String,
        val goodsId: Int,
        val goodsImg: String,
        val goodsName: String,
        val goodsPrice: Int,
        val postage: String,
        val goodsProperty: String,
        val goodsType: String,
        val id: Int,
        val invalidTime: String,
        val lastConfirmationTime: Int,
        val orderId: String,
        val orderOutid: String,
        val refundAddress: RefundAddress,
        val sendTime: String,
        val status: Int,
        val storeDesc: String,
        val goodsSinglePrice: String,
        val goodsSingleCash: String,
        val storeId: Int,
        val storeLogo: String,
        val storeName: String,
        val trackingNumber: String ="",
        val trackingCode: String ="",
        val unifiedOrderSign: UnifiedOrderSign,
        val money: String,
        val endCoolTime: String,
        val goodsDiamondPriceValue: String
    ) {
        /**
         * Nested classes here are not inner, so an Address can be built without a Result. Its
         * contact fields are kept separately from Result's own contactUser and contactPhone.
         */
        data class Address(
            val address: String,
            val contactPhone: String,
            val contactUser: String
        )

        /**
         * Every field except id is a String, so timeStamp and createTime are not parsed here.
         */
        data class UnifiedOrderSign(
            val appId: String,
            val createTime: String,
            val id: Int,
            val nonceStr: String,
            val orderId: String,
            val packages: String,
            val paySign: String,
            val signType: String,
            val timeStamp: String
        )

        /**
         * RefundAddress repeats Address's three fields and adds goodId, id, notes and status. It
         * is not a subtype of Address, so the two cannot be used in place of each other.
         */
        data class RefundAddress(
            val address: String,
            val contactPhone: String,
            val contactUser: String,
            val goodId: Int,
            val id: Int,
            val notes: String,
            val status: Int
        )
    }
}
