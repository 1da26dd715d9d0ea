/*
 * Generic wrapper carrying a payload of type T in its result field.
 */
package com.brirolio.bsb.model.bean

data class BaseResultBean<T>(
    val result: T
)
