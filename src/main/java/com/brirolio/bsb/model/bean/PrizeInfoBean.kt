/*
 * Holds goods, sponsor, contact and participation values nested under one non-null result
 * property, with every property a mutable var and no defaults, so each value must be supplied at
 * construction.
 */
package com.brirolio.bsb.model.bean

data class PrizeInfoBean(
    var result: Result
) {
    /**
     * Generated equals and hashCode cover all these vars, so changing one after insertion into a
     * hash-based collection can break lookups; virtualGoodsCode is typed Any and needs a runtime
     * type check before use.
     */
    data class Result(
        var activitiesInformation: String,
        var address: String,
        var awardStatus: Int,
        var contactPhone: String,
        var contactUser: String,
        var cost: Int,
        var finalConfirmationTime: String,
        var goodsDescribe: String,
        var goodsDescribePic: String,
        var goodsImg: String,
        var goodsInformation: String,
        var goodsName: String,
        var goodsOpenprizeStatus: Int,
        var goodsType: String,
        var headImage: String,
        var id: Int,
        var nickname: String,
        var participateNum: Int,
        var participateTotal: Int,
        var serialNum: Long,
        var shareImage: String,
        var sponsorAppid: String,
        var sponsorDescribe: String,
        var sponsorDescribePic: String,
        var sponsorName: String,
        var sponsorUrl: String,
        var status: Int,
        var userName: String,
        var virtualGoodsCode: Any
    )
}
