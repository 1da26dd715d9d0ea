package com.brirolio.bsb.ui.fragment

import android.view.View
import com.brirolio.bsb.util.ShareUtils

/** After a bubble's share, its view takes taps again. */
internal class ShareCallback(private val listener: BubbleClickListener, private val view: View?) : ShareUtils.OnShareListener {
    override fun onShared(success: Boolean) {
        // This runs whether or not the share succeeded. A null view is skipped.
        view?.isClickable = true
    }
}
