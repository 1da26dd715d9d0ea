package com.brirolio.bsb.eventbus.event

/** The order detail page was left; the order tabs redraw their rows when next shown, if [isRefresh]. */
class OrderRefreshEvent(val isRefresh: Boolean)
