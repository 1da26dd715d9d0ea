/*
 * Immutable list of activity entries; each entry's only logic is isLocked.
 */
package com.brirolio.bsb.model.bean

data class ActivityListBean(
    val result: List<Result>
) {
    data class Result(
        val activityName: String,
        val hasRemind: Boolean,
        val id: Int,
        val path: String,
        val picUrl: String,
        val serialNo: Int,
        val type: Int,
        val state: Int,
        val tip: String,
        val msg: String
    ){
        /**
         * True only when state is exactly 2; any other value reads as unlocked.
         */
        fun isLocked(): Boolean {
            return state == 2
        }
    }
}
