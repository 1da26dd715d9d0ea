/*
 * Holds step statistics as nested data classes: one Result with overall totals, its list of
 * months, and each month's list of days.
 */
package com.brirolio.bsb.model.bean

data class SportDataBean(
    var result: Result
) {
    data class Result(
        var avgStepNum: Int,
        var maxStepNum: Int,
        var myBMIMonthList: List<MyBMIMonth>,
        var targetStep: Int,
        var totalDays: Int,
        var totalStepNum: Int
    ) {
        data class MyBMIMonth(
            var isShowMore: Boolean,
            var month: String,
            var monthStepNums: Int,
            var monthTotalStepNums: Int,
            var myBMIDayList: List<MyBMIDay>
        ) {
            /**
             * Per-day entry; kcal and dayDate are Strings while stepNum is an Int.
             */
            data class MyBMIDay(
                var dayDate: String,
                var kcal: String,
                var weekStr: String,
                var stepNum: Int
            )
        }
    }
}
