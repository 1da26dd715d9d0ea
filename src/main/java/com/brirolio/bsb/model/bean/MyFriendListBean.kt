/*
 * Read-only data classes nest one Result that pairs a FriendsListTopResp summary with a PageResult
 * page of Data entries, each giving an image, nickname, status, step count and user id.
 */
package com.brirolio.bsb.model.bean

data class MyFriendListBean(
    val result: Result
) {

    data class Result(
        val friendsListTopResp: FriendsListTopResp,
        val pageResult: PageResult
    ) {

        data class PageResult(
            val count: Int,
            val `data`: List<Data>,
            val page: Int
        ) {

            data class Data(
                val headImage: String,
                val nickname: String,
                val status: Int,
                val stepNum: Int,
                val userId: Int
            )
        }

        data class FriendsListTopResp(
            val currentFriendNum: Int,
            val currentRate: Int,
            val headImage: String,
            val imageUrl: String,
            val nickname: String,
            val remainder: Int,
            val stepNum: Int,
            val top: Int
        )
    }
}
