package com.brirolio.bsb.model.bean

/** The reply of a request whose result carries nothing. */
class EmptyBean
