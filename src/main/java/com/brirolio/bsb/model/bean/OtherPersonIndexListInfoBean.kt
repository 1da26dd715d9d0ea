/*
 * Immutable holders for a paged list: the outer object wraps one Result, which carries a page
 * number, a count and a list of Data entries.
 */
package com.brirolio.bsb.model.bean

data class OtherPersonIndexListInfoBean(
    val result: Result
) {
    data class Result(
        val `data`: List<Data>,
        val count: Int,
        val page: Int
    ) {
        /**
         * createTime, updateTime and duration stay raw strings, so any parsing or formatting must
         * happen wherever these values are used.
         */
        data class Data(
            val albumStatus: Int,
            val catName: String,
            val createTime: String,
            val deleteStatus: Int,
            val duration: String,
            val id: Int,
            val imgUrl: String,
            val playNum: Int,
            val returnType: Int,
            val size: Int,
            val sort: Int,
            val status: Int,
            val title: String,
            val updateTime: String,
            val userId: Int,
            val userName: String,
            val videoId: String
        )
    }
}
