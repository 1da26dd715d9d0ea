package com.brirolio.bsb.config

/** What is shared; the code tells the share service which page to share. */
enum class ShareRouteEnum(val code: String) {
    SHARE_INVITATION_FRIEND_ADDITION("invitation_friend_addition")
}
