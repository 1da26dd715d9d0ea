package com.brirolio.bsb.eventbus.event

/** A lucky bubble was handled; the first subscriber to [consume] it takes it. */
class LuckyBubbleEvent {
    /**
     * Only consume can set this, and nothing sets it back to false.
     */
    var consumed = false
        private set

    fun consume() {
        consumed = true
    }
}
