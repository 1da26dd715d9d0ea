/*
 * Holds a product's detail as nested mutable data classes: the outer bean wraps one Result, which
 * groups a delivery Address, a description and a GoodsInfo record, each getting value-based
 * equals, hashCode and copy.
 */
package com.brirolio.bsb.model.bean

data class ProductDetailBean(
    var result: Result
) {
    /**
     * All three properties are non-null with no defaults, so each must be supplied.
     */
    data class Result(
        var address: Address,
        var desc: String,
        var goodsInfo: GoodsInfo
    ) {
        /**
         * isDefault is kept as a String, not a Boolean.
         */
        data class Address(
            var address: String,
            var area: String,
            var city: String,
            var contactPhone: String,
            var contactUser: String,
            var id: Int,
            var isDefault: String,
            var province: String
        )

        /**
         * Only category, exchangeRegion, exchangeType and failureReasons default to an empty
         * string, so a constructor call may omit just those four; both image lists are typed
         * List<Any>, leaving their element types unchecked.
         */
        data class GoodsInfo(
            var buttonType: Int,
            var cashAndPostage: String,
            var category:String = "",
            var coolEndTimeDesc: String,
            var diamondNumValue:String,
            var diamondPrice: String,
            var exchangeNum: Int,
            var exchangeRegion:String = "",
            var exchangeType:String = "",
            var failureReasons:String = "",
            var flag: Int,
            var goodsApplication: String,
            var goodsDetailImgList: List<Any>,
            var goodsImg: String,
            var goodsImgList: List<Any>,
            var goodsName: String,
            var goodsNum: Int,
            var goodsPrice: String,
            var goodsProperty: String,
            var goodsPropertyName: String,
            var goodsType: String,
            var id: Int,
            var newUserDays: String,
            var postage: String,
            var redemCondit: String,
            var stateImg: String,
            var status: Int,
            var todayInvitationNum: Int,
            var todayStepsNum: Int,
            var exchangeDisparityNum: String,
            var exchangeConditionNum: String,
            var exchangeSignNum: Int,
            var isTargetGoods:Int,
            var segment:Int,
            var countDown:String,
            var exchangeCountDown:String,
            var detailImg:String,
        )
    }
}
