/*
 * Seeds selectedWeight so the wheels start at the current weight, then opens picker type 1 with
 * the weight split in two, e.g. 65.4 kg gives "65" and "4".
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;

/** Opens the weight picker (type 1) at the current weight. */
final class WeightClickListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    WeightClickListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedWeight = fragment.weightValue;
        fragment.showWeightPicker(1, WeightParts.integer(fragment.weightValue), WeightParts.decimal(fragment.weightValue));
    }
}
