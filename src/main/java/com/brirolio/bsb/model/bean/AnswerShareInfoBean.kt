/*
 * Data holder nesting share text, user id and image URL under result.
 */
package com.brirolio.bsb.model.bean

data class AnswerShareInfoBean(
    var result: Result
) {
    data class Result(
        var shareContent: String,
        var userId: String,
        var shareImgUrl: String
    )
}
