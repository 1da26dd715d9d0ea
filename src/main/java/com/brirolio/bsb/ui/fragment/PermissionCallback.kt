package com.brirolio.bsb.ui.fragment

import com.brirolio.bsb.util.widget.PermissionDialog

/** Once the step permission is allowed, the steps are loaded again. */
internal class PermissionCallback(private val fragment: HomeIndexFragment) : PermissionDialog.Callback {
    override fun onAllow() {
        fragment.mPresenter.loadStepInfo(true)
    }
}
