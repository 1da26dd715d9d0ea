/*
 * Generic response wrapper; data holds a payload of type T.
 */
package com.brirolio.bsb.model.bean

data class MyHttpResponse<T>(
    val code: String,
    val msg: String,
    val time: String,
    val data: T,
    val desc: String,
    val extMessage: String
) {
}
