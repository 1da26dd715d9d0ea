package com.brirolio.bsb

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that does nothing until a subclass overrides what it needs. */
open class TextWatcherAdapter : TextWatcher {
    /**
     * Overrides must keep these nullable parameter types.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
