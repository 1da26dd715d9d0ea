/*
 * Holds a paged list of message notices: the wrapper carries one result, which pairs the current
 * page of notice records with a count and a page number.
 */
package com.brirolio.bsb.model.bean

// 消息通知列表
data class MessageNoticeBean(val result: Result) {
    data class Result(val data: List<Data>, val count: Int, val page: Int) {
        /**
         * All fields are read-only except readable, so a notice's read flag can be changed in
         * place without copying the record.
         */
        data class Data(
            val content: String,
            val createTime: String,
            val detail: String,
            val id: Int,
            val imgUrl: String,
            val linkUrl: String,
            val lookDays: Int,
            val noticeId: Int,
            val noticeStatus: Int,
            val noticeTypes: String,
            val readTime: String,
            var readable: Int,
            val relatedId: Int,
            val remarks: String,
            val title: String,
            val type: Int,
            val updateTime: String,
            val userId: Int
        )
    }
}
