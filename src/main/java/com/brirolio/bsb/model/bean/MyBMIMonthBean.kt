/*
 * Holds one month of step statistics: the month list, totals and maximum, plus per-day step
 * counts.
 */
package com.brirolio.bsb.model.bean

// BMI 统计月数据
data class MyBMIMonthBean(var result: Result) {
    data class Result(
        var allMonth: List<String>,
        var curMonth: String,
        var maxStepNum: Int,
        var totalConsumer: String,
        var totalCourse: String,
        var totalDays: Int,
        var totalStepNum: Int,
        var userMonthDayData: List<UserMonthDayData>
    ) {
        /**
         * Here date is an Int, unlike the String month fields.
         */
        data class UserMonthDayData(var date: Int, var stepNum: Int)
    }
}
