package com.brirolio.bsb.ui.fragment

import android.view.View

/** "More" beside the friends' avatars opens the friends list. */
internal class FriendMoreClickListener(private val fragment: HomeIndexFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing opens unless isLogin() is true.
        if (fragment.isLogin()) {
            fragment.gotoActivity("/jump/myFriend")
        }
    }
}
