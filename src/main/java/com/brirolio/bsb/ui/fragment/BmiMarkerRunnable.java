/*
 * Adds a small text label to the fragment's contentLayout, centred horizontally under a given
 * view. It places the label by comparing the two views' positions in the window. The views must
 * already be laid out, since the view's position and width are only known then.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Once laid out, writes a BMI boundary value under the boundary view on the BMI bar, in the
 * fragment's label row (contentLayout).
 */
final class BmiMarkerRunnable implements Runnable {
    final HealthBMIFragment fragment;
    final View view;
    final String label;

    BmiMarkerRunnable(HealthBMIFragment fragment, View view, String label) {
        this.fragment = fragment;
        this.view = view;
        this.label = label;
    }

    @Override
    public void run() {
        RelativeLayout row = fragment.contentLayout;
        // With no row there is nowhere to put the label, so the run ends without adding one.
        if (row == null) {
            return;
        }
        TextView text = new TextView(row.getContext());
        text.setText(label);
        text.setTextSize(10F);
        // An unspecified spec lets the text take its natural size, so its width is known before it
        // is added to the row.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        text.measure(spec, spec);
        int[] boundary = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(boundary);
        row.getLocationInWindow(origin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Takes the view's centre relative to the row and subtracts half the label's width. For a
        // view at x 300 and 40 wide, a row at x 20 and a label 30 wide: 300 - 20 + 20 - 15 = 285.
        // The result is clamped at 0.
        params.leftMargin = Math.max(0, boundary[0] - origin[0] + view.getWidth() / 2 - text.getMeasuredWidth() / 2);
        text.setLayoutParams(params);
        row.addView(text);
    }
}
