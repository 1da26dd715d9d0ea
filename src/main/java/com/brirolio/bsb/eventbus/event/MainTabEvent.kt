package com.brirolio.bsb.eventbus.event

/** Switches the main screen to the tab at [position]. */
class MainTabEvent(val position: Int)
