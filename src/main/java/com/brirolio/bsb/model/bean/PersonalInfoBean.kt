/*
 * Holds one user's profile as seventeen non-nullable var properties, so every value must be given
 * at construction and any may be reassigned later.
 */
package com.brirolio.bsb.model.bean

data class PersonalInfoBean(
        var balance: Int,
        var brithday: String,
        var city: String,
        var country: String,
        var area: String,
        var createTime: String,
        var headImage: String,
        var id: Int,
        var nickname: String,
        var openId: String,
        var province: String,
        var sessionKey: String,
        var sex: Int,
        var source: Int,
        var unionId: String,
        var updateTime: String,
        var userNo: String


)
