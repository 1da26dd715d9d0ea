/*
 * Mutable holder whose Result groups a real URL, share text, share image URL and a user id string.
 */
package com.brirolio.bsb.model.bean

data class ShareRouteBean(
        var result: Result
) {
    data class Result(
            var realUrl: String,
            var shareContent: String,
            var shareImgUrl: String,
            var userId: String
    )
}
