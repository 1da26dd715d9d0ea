package com.brirolio.bsb.util

import java.math.BigDecimal

/** Exact arithmetic for amounts shown on screen. */
object DisplayUtil {
    /** The product of [a] and [b], exactly, as text without trailing zeros, e.g. 5000 × 0.002 → "10". */
    fun mul(a: Double, b: Double): String =
        BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).stripTrailingZeros().toPlainString()
}
