/*
 * Immutable holders for a video details result, with no logic of their own: the outer bean wraps
 * one Result, and that Result holds a list of Video entries. Each Video carries a subset of
 * Result's fields.
 */
package com.brirolio.bsb.model.bean

data class VideoDetailsBean(
    val result: Result
) {
    /**
     * All fields are non-null. Durations and times are kept as strings, and idList is typed
     * List<Any>, so its elements need casting by whoever reads them.
     */
    data class Result(
        val albumStatus: Int,
        val catName: String,
        val createTime: String,
        val deleteStatus: Int,
        val duration: String,
        val headImage: String,
        val id: Int,
        val idList: List<Any>,
        val imgUrl: String,
        val newUser: Boolean,
        val playNum: Int,
        val playUrl: String,
        val returnType: Int,
        val size: Int,
        val sort: Int,
        val status: Int,
        val title: String,
        val updateTime: String,
        val userId: Int,
        val userName: String,
        val videoId: String,
        val videos: List<Video>
    ) {
        /**
         * Compared with Result, this type has no headImage, idList, newUser, playUrl or videos, so
         * each entry carries no play URL of its own.
         */
        data class Video(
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
