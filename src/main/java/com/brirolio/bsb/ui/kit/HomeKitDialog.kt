package com.brirolio.bsb.ui.kit

import android.app.Activity
import android.app.Dialog

/** A main-screen dialog that waits its turn in [kit] under [sort], and hands on when it closes. */
class HomeKitDialog(activity: Activity, style: Int, val sort: Int, private val kit: DialogKit) : Dialog(activity, style) {
    override fun dismiss() {
        // Closed first, then the kit is told, so it sees this dialog already gone.
        super.dismiss()
        kit.dismissed(this)
    }
}
