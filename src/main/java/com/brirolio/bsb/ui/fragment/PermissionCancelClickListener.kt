/*
 * Hides the home fragment's permission tip with GONE, so it takes no space; the fragment's view
 * must exist when this runs.
 */
package com.brirolio.bsb.ui.fragment

import android.view.View
import android.widget.LinearLayout
import com.brirolio.bsb.R

/** Closes the permission tip. */
internal class PermissionCancelClickListener(private val fragment: HomeIndexFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.view!!.findViewById<LinearLayout>(R.id.ll_permission)!!.visibility = View.GONE
    }
}
