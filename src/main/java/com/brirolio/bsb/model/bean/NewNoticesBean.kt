/*
 * Holds an unread flag as an Int and a stepUrl string.
 */
package com.brirolio.bsb.model.bean

data class NewNoticesBean(
    val result: Result
) {
    data class Result(
        val hasUnRead: Int,
        val stepUrl: String
    )
}
