/*
 * Immutable holder pairing a Boolean loginState with a separate String isLogin value.
 */
package com.brirolio.bsb.model.bean

data class LoginStateBean(
    val loginState: Boolean,
    val isLogin: String
)
