/*
 * Immutable nested data classes hold one page of video records: the wrapper holds a Result, whose
 * Data items each hold their own list of Video entries. Every level gets equality, copy and
 * component functions from its constructor properties.
 */
package com.brirolio.bsb.model.bean

data class VideoInfoListBean(val result: Result) {
    /**
     * count and page are stored as given, and nothing ties count to data.size.
     */
    data class Result(
            val data: List<Data>,
            val count: Int,
            val page: Int
    ) {
        /**
         * catName is the only parameter in these classes with a default, so a Kotlin constructor
         * call may leave it out.
         */
        data class Data(
                val albumStatus: Int,
                val catName: String = "",
                val createTime: String,
                val deleteStatus: Int,
                val duration: String,
                val headImage: String,
                val id: Int,
                val idList: List<Int>,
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
             * Video repeats most of Data's fields but has no headImage, idList, newUser, playUrl
             * or videos, so the nesting ends here.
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
}
