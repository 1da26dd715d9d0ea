/*
 * Data holder nesting a single integer step count under result.
 */
package com.brirolio.bsb.model.bean

data class BubbleBean(
    val result: Result
){
    data class Result(
        val stepNum: Int
    )
}
