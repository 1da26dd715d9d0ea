package com.brirolio.bsb.ui.fragment;

import android.view.View;

/** Closes the height picker; the height stays as it was. */
final class HeightCancelListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    HeightCancelListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Drops the wheel's pick so the next open starts from the current height.
        fragment.selectedHeight = fragment.heightValue;
        if (fragment.heightDialog != null) {
            fragment.heightDialog.dismiss();
        }
    }
}
