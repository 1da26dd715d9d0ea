package com.brirolio.bsb.ui.fragment

import android.view.View

/** The friends' avatars open the friends list, or the invitation when there are none yet. */
internal class FriendIconsClickListener(
    private val fragment: HomeIndexFragment,
    private val friends: List<String>?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.isLogin()) {
            // A null or empty friends list opens the bonus rules in place of the friends list.
            fragment.gotoActivity(if (friends.isNullOrEmpty()) "/jump/bonusRule" else "/jump/myFriend")
        }
    }
}
