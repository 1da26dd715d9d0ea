/*
 * Immutable holder pairing code, msg and time with an untyped desc and an untyped Data.result.
 */
package com.brirolio.bsb.model.bean

data class SetTargetGoodsBean(
    val `data`: Data,
    val code: String,
    val desc: Any,
    val msg: String,
    val time: Long
) {
    data class Data(
        val result: Any
    )
}
