/*
 * Mutable holder whose Result groups a question and its option strings with answer count, status,
 * award sum and share text and image.
 */
package com.brirolio.bsb.model.bean

data class ShareCardAnswerBean(
        var result: Result
) {
    data class Result(
            var answerCount: Int,
            var options: List<String>,
            var quesId: Int,
            var question: String,
            var shareContent: String,
            var shareImgUrl: String,
            var status: Int,
            var sumAwardValue: Int
    )
}
