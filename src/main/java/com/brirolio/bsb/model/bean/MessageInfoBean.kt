package com.brirolio.bsb.model.bean

/** A push message: its type and the link of the page it opens. */
data class MessageInfoBean(val result: Result) {
    /**
     * Both fields are declared non-null, so Kotlin callers read type and link without checks.
     */
    data class Result(val type: Int, val link: String)
}
