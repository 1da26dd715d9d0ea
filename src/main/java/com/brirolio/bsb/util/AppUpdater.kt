package com.brirolio.bsb.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.brirolio.bsb.R

/** Offers a newer version of the app; a forced update cannot be put off. */
object AppUpdater {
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

    /** A screen that can make its goods the user's target goods. */
    interface Listener {
        fun setTargetGoods()
    }

    /** Asks whether the goods of [activity] (a [Listener]) becomes the user's target goods, and makes it so on yes. */
    fun openTargetGoods(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.set_target_goods_confirm)
            .setPositiveButton(R.string.confirm) { _, _ -> (activity as Listener).setTargetGoods() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Opens the page of a goods that the server links to. */
    fun openGoodsDetail(activity: Activity, url: String) {
        AppRouteHelper.openUrl(activity, url)
    }
}
