/*
 * Data holder nesting height, weight, target weight, BMI text, sex, birthday and step target under
 * result.
 */
package com.brirolio.bsb.model.bean

data class BMIInfoBean(
    var result: Result
) {
    data class Result(
        var height: Int,
        var targetWeight: Int,
        var weight: Int,
        var bmi: String,
        var bmiScr: String,
        var sex: Int,
        var birthday: String,
        var targetStep: Int
    )
}
