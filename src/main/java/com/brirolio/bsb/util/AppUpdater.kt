package com.brirolio.bsb.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.brirolio.bsb.R

/** Offers a newer version of the app; a forced update cannot be put off. */
object AppUpdater {
    /** The same updater, under the name Java callers use. */
    @JvmField
    val updater: AppUpdater = this

    fun showUpdateDialog(url: String?, message: String?, version: String?, activity: Activity, force: Boolean) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.update_title, version ?: ""))
            .setMessage(message)
            .setCancelable(!force)
            .setPositiveButton(R.string.update_now) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        if (!force) {
            builder.setNegativeButton(R.string.later, null)
        }
        builder.show()
    }
}
