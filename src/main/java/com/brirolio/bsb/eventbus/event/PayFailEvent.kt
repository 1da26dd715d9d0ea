package com.brirolio.bsb.eventbus.event

/** WeChat pay of an order did not go through. */
class PayFailEvent
