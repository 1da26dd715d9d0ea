package com.brirolio.bsb.eventbus.event

/** The app was opened from a link; the main screen opens [url]. */
class BrowserLaunchEvent(val url: String)
