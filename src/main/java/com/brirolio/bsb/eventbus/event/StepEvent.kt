package com.brirolio.bsb.eventbus.event

/** The month chart drew its highest bar: that day's steps and the bar's top, in the chart's pixels. */
class StepEvent(val stepNum: Int, val top: Int)
