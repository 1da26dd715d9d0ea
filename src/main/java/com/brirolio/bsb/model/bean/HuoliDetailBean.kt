/*
 * Mirrors a nested, read-only response in which Result pairs a numValue string with DetailsResps,
 * a page holding a data list plus count and page numbers; every level is a data class, so
 * instances compare by value.
 */
package com.brirolio.bsb.model.bean

data class HuoliDetailBean(
    val result: Result
) {
    data class Result(
        val detailsResps: DetailsResps,
        val numValue: String
    ) {
        data class DetailsResps(
            val data: List<Data>,
            val count: Int,
            val page: Int
        ) {
            /**
             * Each record carries the diamond amount twice, as the Int diamondNum and the String
             * diamondNumValue, plus separate userId and toUserId.
             */
            data class Data(
                val color: String,
                val createTime: String,
                val diamondDate: String,
                val diamondDesc: String,
                val diamondNum: Int,
                val diamondNumValue: String,
                val diamondType: Int,
                val headImage: String,
                val id: Int,
                val toUserId: Int,
                val userId: Int,
                val userName: String
            )
        }
    }
}
