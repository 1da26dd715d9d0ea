/*
 * Starts the height picker with the height currently saved on the fragment.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;

/** Opens the height picker. */
final class HeightClickListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    HeightClickListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The pending pick starts at the saved height, so confirming without turning the wheel
        // leaves the height unchanged.
        fragment.selectedHeight = fragment.heightValue;
        fragment.showHeightPicker();
    }
}
