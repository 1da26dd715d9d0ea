package com.brirolio.bsb.eventbus.event

import com.brirolio.bsb.model.bean.MyFriendListBean

/** The user's own friend figures and rank, for the my-friends screen's header. */
class FriendsTopEvent(val data: MyFriendListBean.Result.FriendsListTopResp)
