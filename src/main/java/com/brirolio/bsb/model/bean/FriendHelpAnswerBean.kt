/*
 * Wraps a friend-help answer result: the correct option and a status.
 */
package com.brirolio.bsb.model.bean

data class FriendHelpAnswerBean(
    var result: Result
) {
    data class Result(
        var rightOption: Int,
        var status: Int
    )

}
