/*
 * Plain immutable data holders: one wraps a list of task entries, each holding text and integer
 * flag fields.
 */
package com.brirolio.bsb.model.bean

data class GrowthTaskListBean(
    val result: List<Result>
) {

    /**
     * All fields are non-null; countdown is a String, not a number.
     */
    data class Result(
        val isCompletion: Int,
        val taskButtonName: String,
        val taskDesc: String,
        val taskName: String,
        val taskType: Int,
        val icon: String,
        val taskNameExp: String,
        val taskNameExp2: String,
        val countdown: String,
        val path: String
    )

}
