package com.brirolio.bsb.config

/** What a share is for; [code] tells the server which share card to make. */
enum class ShareRouteEnum(val code: String) {
    SHARE_INVITATION_FRIEND_ADDITION("INVITATION_FRIEND_ADDITION"),
    SHARE_OUTING_SHARING("OUTING_SHARING"),
    SHARE_INVITATION_FRIEND_STEP("INVITATION_FRIEND_STEP"),
    SHARE_GETTING_RANDOM_REWARDS("GETTING_RANDOM_REWARDS")
}
