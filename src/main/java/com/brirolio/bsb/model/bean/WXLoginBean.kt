package com.brirolio.bsb.model.bean

/**
 * Reply to a WeChat login: the account's global id and token, and whether it is already a user of
 * this app.
 */
data class WXLoginBean(
    val globalUserId: String?,
    val token: String?,
    val isBushubaoUser: Boolean
)
