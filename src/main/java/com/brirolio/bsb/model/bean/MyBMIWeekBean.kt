/*
 * Mutable data classes nesting a list of weekly results, each holding step and total figures plus
 * a per-day list pairing an Int date with a step count.
 */
package com.brirolio.bsb.model.bean

data class MyBMIWeekBean(
    var result: List<Result>
) {

    data class Result(
        var curWeek: String,
        var isCurWeek: Boolean,
        var maxStepNum: Int,
        var totalConsumer: String,
        var totalCourse: String,
        var totalDays: Int,
        var totalStepNum: Int,
        var userMonthDayData: ArrayList<UserMonthDayData>
    ) {

        data class UserMonthDayData(
            var date: Int,
            var stepNum: Int
        )
    }
}
