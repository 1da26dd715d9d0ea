/*
 * Starts the system's application details settings for this app, using a package URI built from
 * the activity's own package name, from the home fragment's activity.
 */
package com.brirolio.bsb.ui.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/** Opens the app's system settings, where notifications are allowed. */
internal class PermissionStartClickListener(private val fragment: HomeIndexFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.mActivity!!
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
