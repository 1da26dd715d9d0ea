/*
 * Immutable holder that nests a Result carrying one code string.
 */
package com.brirolio.bsb.model.bean

data class SendSmsCodeBean(
        val result: Result
) {
    data class Result(
            val code: String
    )
}
