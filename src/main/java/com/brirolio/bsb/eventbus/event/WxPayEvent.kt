package com.brirolio.bsb.eventbus.event

/** WeChat pay has answered a pay request; the order's page reloads the order. */
class WxPayEvent
