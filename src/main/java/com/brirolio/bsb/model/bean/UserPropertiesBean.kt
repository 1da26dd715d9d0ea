/*
 * Holds a user's profile properties inside one reassignable result field, and every property is
 * mutable and has a default, so Result() builds with no arguments.
 */
package com.brirolio.bsb.model.bean

/**
 * The data-class equals and copy compare or duplicate only the result reference.
 */
data class UserPropertiesBean(var result: Result){
    /**
     * Flags such as isActive and isPay are Int, defaulting to 0; dates are kept as unparsed
     * Strings, defaulting to empty; equality compares all twenty fields.
     */
    data class Result(
        /** 用户是否激活 **/
        var isActive: Int=0,
        /** 是否授权 **/
        var isAuthorization: Int=0,
        /** 是否付款过 **/
        var isPay: Int=0,
        /** 注册渠道 **/
        var registerChannel: String="",
        /** 注册创建时间 **/
        var registerDate: String="",
        /** 距注册天数 **/
        var registerTime: Int=0,
        /** 用户首次交易时间 **/
        var userFirstTimeDeal: String="",
        /** 用户首次邀请时间 **/
        var userFirstTimeInvite: String="",
        /** 用户id **/
        var userId: Int=0,
        /** 用户名 **/
        var userName: String="",
        /** 用户性别 **/
        var userSex: String="",
        /** 用户类型**/
        var userType: String="",
        /** 用户是否处于引导步骤 **/
        var isAcquisitionSteps: Int=0,
        /** 用户等级 **/
        var userLevel: String="",
        /** 首次登录时间 **/
        var firstLoginDate: String="",
        /** 最后登录时间 **/
        var lastLoginDate: String="",
        /** 是否新用户 **/
        var isNewUser: Int=0,
        /** 是否邀请用户 **/
        var isInvitation: Int=0,
        /** 是否币币发生变化 **/
        var isCoinChange: Int=0,
        /** 是否法币发生变化 **/
        var isTradeChange: Int=0


    )

}
