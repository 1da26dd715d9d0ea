package com.brirolio.bsb.util.widget

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * Asks the user to allow what the app needs; [type] 1 is the step permission. The chosen answer
 * goes to [callback].
 */
class PermissionDialog(activity: Activity, private val type: Int, private val callback: Callback) : Dialog(activity, R.style.CustomDialog) {
    interface Callback {
        /** The user agreed and goes to allow it. */
        fun onAllow()
    }

    init {
        setContentView(R.layout.dialog_permission)
        findViewById<TextView>(R.id.tv_dialog_ok)!!.setOnClickListener {
            dismiss()
            callback.onAllow()
        }
    }
}
