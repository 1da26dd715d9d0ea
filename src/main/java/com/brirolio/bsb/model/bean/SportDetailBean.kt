/*
 * Holds a flat list of per-day entries, each with a date, weekStr, kcal as a String and a step
 * count.
 */
package com.brirolio.bsb.model.bean

data class SportDetailBean(
    var result: List<Result>
) {
    data class Result(
        var dayDate: String,
        var kcal: String,
        var stepNum: Int,
        var weekStr: String
    )
}
