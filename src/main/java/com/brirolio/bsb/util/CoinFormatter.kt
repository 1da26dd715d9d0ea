package com.brirolio.bsb.util

import android.text.SpannableString
import java.math.BigDecimal

/** A balance as shown: at most two decimals, no trailing zeros, e.g. 12.50 → "12.5". */
object CoinFormatter {
    /**
     * ROUND_DOWN cuts and never rounds up: 12.999 gives "12.99", and 3.00 gives "3".
     */
    fun format(value: Double): String = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()

    /** The same for a balance the server sends as text. */
    @JvmStatic
    fun format(value: String): SpannableString = SpannableString(format(value.toDouble()))
}
