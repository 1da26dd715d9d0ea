package com.brirolio.bsb.eventbus.event

/** The user's data changed, so lists that depend on it load again. */
class RefreshBmiEvent
