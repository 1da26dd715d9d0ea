/*
 * Models a read-only nested response in which Result holds step counts, cleanDesc, a sort list and
 * NewUserGuideResp, which wraps a goodsList of UserGuideResp entries.
 */
package com.brirolio.bsb.model.bean

data class LoginRecordBean(
    val `result`: Result
) {
    data class Result(
        val backStep: Int,
        val cleanDesc: String,
        val cleanStep: Int,
        val sort: List<Int>,
        val newUserGuideResp: NewUserGuideResp
    ){
        data class NewUserGuideResp(
            val goodsList: List<UserGuideResp>
        )
        /**
         * Sits directly in Result rather than in NewUserGuideResp, though only goodsList uses it.
         */
        data class UserGuideResp(
            val goodsId: Int,
            val goodsImg: String,
            val category: String
        )
    }
}
