/*
 * RxJava consumer that tracks the tap and, for a logged-in user, opens a mini program page and
 * then marks WeChat steps as synced, without waiting for any result.
 */
package com.brirolio.bsb.ui.fragment

import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.JumpUtil

internal class SyncWechatStepsConsumer(
    private val fragment: HomeIndexFragment
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(it: Any?) {
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", "同步微信步数")
        if (fragment.isLogin()) {
            JumpUtil.openMiniProgram(fragment.mActivity!!, "pages/apptransit/apptransit")
            fragment.setWechatSynced(true)
        }
    }
}
