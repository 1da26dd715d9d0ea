package com.brirolio.bsb.network.request

/** Reported when the server answers without data. */
class ErrorReport : Exception("server data error")
