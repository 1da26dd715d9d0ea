/*
 * Data holder nesting a balance string and a list of entries, each with an amount, type code, type
 * description and creation time.
 */
package com.brirolio.bsb.model.bean

data class BurningForceDetailBean(
    val result: Result
){
    data class Result(
        val balance: String,
        val list: List<ListBean>
    ){
        data class ListBean(
            val amount: String,
            val balanceType: Int,
            val createTime: String,
            val balanceTypeDesc: String
        )
    }
}
