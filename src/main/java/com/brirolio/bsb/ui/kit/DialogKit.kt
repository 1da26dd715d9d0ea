package com.brirolio.bsb.ui.kit

import android.app.Dialog
import java.util.TreeMap

/**
 * The queue of the main screen's dialogs: one dialog on screen at a time, the waiting ones in the
 * order of their sort (1 sign-in, 2 new user, 3 cleared balance, 100 upgrade). A dialog that
 * closes lets the next one show.
 */
class DialogKit {
    /**
     * A TreeMap keeps the lowest sort first. A second dialog under the same sort replaces the
     * waiting one.
     */
    private val waiting = TreeMap<Int, Dialog>()
    private var showing: Dialog? = null

    /**
     * This forgets the waiting dialogs and the one on screen without closing any of them.
     */
    fun reset() {
        waiting.clear()
        showing = null
    }

    /** Queues [dialog] under [sort]; with no dialog, only shows the next waiting one if none is on screen. */
    @JvmOverloads
    fun show(sort: Int, dialog: Dialog? = null) {
        // A dialog that arrives while another is on screen waits, even if its sort is lower.
        if (dialog != null) {
            waiting[sort] = dialog
        }
        showNext()
    }

    /** The dialog on screen closed. */
    fun dismissed(dialog: Dialog) {
        // The check is by identity. Closing a dialog that is not the one on screen, or closing it
        // twice, does not start the next.
        if (showing === dialog) {
            showing = null
            showNext()
        }
    }

    private fun showNext() {
        if (showing == null && waiting.isNotEmpty()) {
            // The dialog is removed before it shows, so it can never show twice.
            val next = waiting.remove(waiting.firstKey())!!
            showing = next
            next.show()
        }
    }
}
