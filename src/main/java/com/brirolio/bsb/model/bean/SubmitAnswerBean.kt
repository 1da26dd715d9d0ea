package com.brirolio.bsb.model.bean

/**
 * Holds the result of submitting an answer; every field is mutable.
 */
data class SubmitAnswerBean(var result: Result) {

    /**
     * @param awardValue 奖励金额
     * @param finish 题目是否完成了
     * @param rightAnswer 正确答案
     */
    data class Result(
            var awardValue: Int, var finish: Boolean, var rightAnswer: Int)
}
