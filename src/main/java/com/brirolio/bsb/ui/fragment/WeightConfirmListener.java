/*
 * Commits the pick on confirm. It reads the selection for the type, stores it as the weight for
 * type 1 or as the target weight for any other type, and writes it with one decimal and a kg
 * suffix into the matching text view.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.R;

import java.util.Locale;

/** Takes the picked weight (type 1) or target weight (type 2) and shows it. */
final class WeightConfirmListener implements View.OnClickListener {
    final HealthBMIFragment fragment;
    final String integer;
    final int type;
    final String decimal;

    WeightConfirmListener(HealthBMIFragment fragment, String integer, int type, String decimal) {
        this.fragment = fragment;
        this.integer = integer;
        this.type = type;
        this.decimal = decimal;
    }

    @Override
    public void onClick(View v) {
        float picked = WeightParts.picked(fragment, type);
        // Locale.ROOT keeps a dot as the separator, so 65.4 shows as "65.4kg" in every locale.
        String text = String.format(Locale.ROOT, "%.1fkg", picked);
        if (type == 1) {
            fragment.weightValue = picked;
            ((TextView) fragment.getView().findViewById(R.id.tv_bmi_weight)).setText(text);
        } else {
            fragment.targetWeightValue = picked;
            ((TextView) fragment.getView().findViewById(R.id.tv_bmi_target_weight)).setText(text);
        }
        // Dismissing after the commit means a dismiss listener that copies weightValue back into
        // the selection keeps the new value.
        if (fragment.weightDialog != null) {
            fragment.weightDialog.dismiss();
        }
    }
}
