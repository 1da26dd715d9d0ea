/*
 * Holds two integer advertising values, nested under a single result object.
 */
package com.brirolio.bsb.model.bean

data class OpenScreenAdvertisingBean(
    val result: Result
) {
    data class Result(
        val banAdvertising: Int,
        val openScreenAdvertising: Int
    )
}
