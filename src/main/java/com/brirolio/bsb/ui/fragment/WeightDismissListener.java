/*
 * On any dismiss, confirmed or not, copies both committed weights back into the selections. An
 * abandoned pick is dropped, while a confirmed one, already committed, stays. Both fields are
 * reset whatever the type.
 */
package com.brirolio.bsb.ui.fragment;

import android.content.DialogInterface;

/** When the weight picker closes, what was picked and not taken is dropped. */
final class WeightDismissListener implements DialogInterface.OnDismissListener {
    final HealthBMIFragment fragment;
    final String integer;
    final int type;
    final String decimal;

    WeightDismissListener(HealthBMIFragment fragment, String integer, int type, String decimal) {
        this.fragment = fragment;
        this.integer = integer;
        this.type = type;
        this.decimal = decimal;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.selectedWeight = fragment.weightValue;
        fragment.selectedTargetWeight = fragment.targetWeightValue;
    }
}
