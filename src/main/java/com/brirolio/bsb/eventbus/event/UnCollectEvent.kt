package com.brirolio.bsb.eventbus.event

/** A goods was uncollected on its detail page; [position] is its row in the list it was opened from. */
class UnCollectEvent(val position: Int)
