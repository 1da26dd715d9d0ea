package com.brirolio.bsb.ui.fragment

import com.brirolio.bsb.util.log.LogUtil
import io.reactivex.functions.Consumer

/** Logs a failure of the "sync WeChat steps" clicks. */
internal object SyncWechatErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // The failure is only logged, and the user is told nothing.
        LogUtil.log("同步微信步数", t.toString())
    }
}
