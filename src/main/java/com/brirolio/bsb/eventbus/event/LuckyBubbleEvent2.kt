package com.brirolio.bsb.eventbus.event

/** An order changed on its detail page: the order lists refresh when next shown, if [isRefresh]. */
class LuckyBubbleEvent2(val isRefresh: Boolean)
