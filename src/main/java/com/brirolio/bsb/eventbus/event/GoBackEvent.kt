package com.brirolio.bsb.eventbus.event

/** The user left the answer game; the growth tasks reload. Carries nothing. */
class GoBackEvent
