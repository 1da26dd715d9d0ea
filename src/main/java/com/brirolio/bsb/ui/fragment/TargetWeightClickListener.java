package com.brirolio.bsb.ui.fragment;

import android.view.View;

/** Opens the weight picker for the target weight (type 2) at the current target. */
final class TargetWeightClickListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    TargetWeightClickListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Picking starts from the stored target, so wheels left untouched keep it.
        fragment.selectedTargetWeight = fragment.targetWeightValue;
        fragment.showWeightPicker(2, WeightParts.integer(fragment.targetWeightValue), WeightParts.decimal(fragment.targetWeightValue));
    }
}
