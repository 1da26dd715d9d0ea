/*
 * RxJava consumer for the invite-friends-for-steps trigger. Each emitted item, whatever its value,
 * records a click and, if the user is logged in, starts a share with the invitation route code.
 */
package com.brirolio.bsb.ui.fragment

import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ShareUtils

internal class InviteFriendStepsConsumer(
    private val fragment: HomeIndexFragment
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(it: Any?) {
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", "邀请好友得步数")
        if (fragment.isLogin()) {
            ShareUtils.share(
                fragment.mActivity!!,
                fragment,
                ShareRouteEnum.SHARE_INVITATION_FRIEND_STEP.code,
                "首页-邀请好友得步数"
            )
        }
    }
}
