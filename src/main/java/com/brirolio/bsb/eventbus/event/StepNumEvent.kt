package com.brirolio.bsb.eventbus.event

/** The user chose a new step target. */
class StepNumEvent(val stepNum: String)
