/*
 * Holds a Result with two strings, bmi and bmiScr, both declared var and so reassignable.
 */
package com.brirolio.bsb.model.bean

data class IndexBMIBean(var result: Result) {
    data class Result(
        var bmi: String,
        var bmiScr: String
    )
}
