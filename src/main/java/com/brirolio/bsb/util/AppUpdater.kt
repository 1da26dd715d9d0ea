package com.brirolio.bsb.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import com.brirolio.bsb.R
import com.brirolio.bsb.ui.activity.MainActivity

/** Offers a newer version of the app; a forced update cannot be put off. On the main screen the offer takes slot 100 of its dialog queue. */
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
        if (activity is MainActivity) {
            // On the main screen the offer waits its turn among the home dialogs, and hands on when it closes.
            val companion: MainActivity.Companion = MainActivity.Companion
            val kit = companion.homeDialogKit
            // The dismiss listener goes on the builder before create(), so the dialog the kit
            // shows is the one that reports its closing.
            kit.show(MainActivity.DIALOG_SORT_VERSION_UPGRADE, builder.setOnDismissListener { kit.dismissed(it as Dialog) }.create())
        } else {
            builder.show()
        }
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
