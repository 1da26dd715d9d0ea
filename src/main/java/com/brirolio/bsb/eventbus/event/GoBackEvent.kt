package com.brirolio.bsb.eventbus.event

/** Posted on the EventBus when the answer game is left, so the growth tasks load again; carries nothing. */
class GoBackEvent
