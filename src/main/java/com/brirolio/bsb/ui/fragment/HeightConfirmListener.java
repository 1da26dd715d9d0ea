/*
 * Commits the wheel's pending height to the fragment and to the height text, then closes the
 * dialog if one is set.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.R;

/** Takes the picked height and shows it. */
final class HeightConfirmListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    HeightConfirmListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // selectedHeight holds where the wheel last stopped. If the wheel was never moved, it
        // still holds the old height that HeightClickListener copied in.
        fragment.heightValue = fragment.selectedHeight;
        ((TextView) fragment.getView().findViewById(R.id.tv_bmi_height)).setText(fragment.heightValue + "cm");
        if (fragment.heightDialog != null) {
            fragment.heightDialog.dismiss();
        }
    }
}
