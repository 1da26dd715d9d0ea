package com.brirolio.bsb.config

/** Settings of the analytics service. */
object ThinkingConfig {
    /**
     * Java reads this as ThinkingConfig.INSTANCE.getAppId(), because it is neither const nor
     * JvmField.
     */
    val appId = "YOUR_THINKING_APP_ID"
}
