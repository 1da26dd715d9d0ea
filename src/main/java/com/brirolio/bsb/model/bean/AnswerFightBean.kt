/*
 * Wraps one mutable question result: its text, answer options and counts, plus the image and share
 * fields that go with it.
 */
package com.brirolio.bsb.model.bean

data class AnswerFightBean(
    var result: Result
) {
    data class Result(
        var answerCount: Int,
        var options: ArrayList<String>,
        var quesId: Int,
        var question: String,
        var shareContent: String,
        var shareImgUrl: String,
        var helpImgUrl: String,
        var pkImgUrl: String,
        var sumAwardValue: Int
    )
}
