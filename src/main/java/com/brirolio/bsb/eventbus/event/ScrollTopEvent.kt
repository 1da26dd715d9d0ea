package com.brirolio.bsb.eventbus.event

/** Posted on the EventBus; carries nothing. */
class ScrollTopEvent
