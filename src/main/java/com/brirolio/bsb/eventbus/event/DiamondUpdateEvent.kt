package com.brirolio.bsb.eventbus.event

/** The user's diamond count changed; [text] is the new count as shown. */
class DiamondUpdateEvent(val text: String)
