package com.brirolio.bsb.ui.fragment;

import com.brirolio.bsb.ui.view.wheel.WheelView;

/** The height the wheel stops at is the one picked. */
final class HeightSelectListener implements WheelView.OnSelectListener {
    final HealthBMIFragment fragment;

    HeightSelectListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void endSelect(int id, String text) {
        // Only where the wheel stops counts; values passed while scrolling are ignored.
        fragment.selectedHeight = text;
    }

    @Override
    public void selecting(int id, String text) {
    }
}
