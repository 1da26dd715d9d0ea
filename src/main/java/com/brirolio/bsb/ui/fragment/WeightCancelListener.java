/*
 * Dismisses the fragment's weight dialog if there is one. Nothing is committed here; the dialog's
 * dismiss listener is left to roll back the picked values.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;

/** Closes the weight picker; the weight stays as it was (see WeightDismissListener). */
final class WeightCancelListener implements View.OnClickListener {
    final HealthBMIFragment fragment;
    final String integer;
    final int type;
    final String decimal;

    WeightCancelListener(HealthBMIFragment fragment, String integer, int type, String decimal) {
        this.fragment = fragment;
        this.integer = integer;
        this.type = type;
        this.decimal = decimal;
    }

    @Override
    public void onClick(View v) {
        if (fragment.weightDialog != null) {
            fragment.weightDialog.dismiss();
        }
    }
}
