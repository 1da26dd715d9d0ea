package com.brirolio.bsb.eventbus.event

/** WeChat signed the user in and handed over [code] for the server. */
class WxAuthEvent(val code: String)
