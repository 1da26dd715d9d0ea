package com.brirolio.bsb.eventbus.event

/** The lottery hall's picture for the prize tab on show: [picUrl]. */
class PicEvent(val picUrl: String)
