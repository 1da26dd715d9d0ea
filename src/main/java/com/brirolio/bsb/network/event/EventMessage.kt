package com.brirolio.bsb.network.event

/** The event the base screens subscribe to so EventBus accepts their registration. */
class EventMessage
