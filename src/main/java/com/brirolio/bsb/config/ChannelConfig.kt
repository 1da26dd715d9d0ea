package com.brirolio.bsb.config

import com.brirolio.bsb.MyApplication
import com.brirolio.bsb.util.AppUtil

/** The channel the app was handed out through, as other apps are told it. */
object ChannelConfig {
    /**
     * Throws if called before MyApplication.onCreate has set instance.
     */
    fun getChannel(): String = AppUtil.getAppChannel(MyApplication.context)
}
