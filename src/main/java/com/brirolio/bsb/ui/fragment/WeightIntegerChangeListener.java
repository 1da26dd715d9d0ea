/*
 * When the whole-kilogram wheel changes, keeps the tenths of the selection and puts in the new
 * whole part. For example, a selection of 65.4 with item "70" gives 70.4. Items must parse as
 * integers, or parseInt throws.
 */
package com.brirolio.bsb.ui.fragment;

import cn.addapp.pickers.widget.WheelListView;

/** The whole kilograms of the weight being picked. */
final class WeightIntegerChangeListener implements WheelListView.OnWheelChangeListener {
    final HealthBMIFragment fragment;
    final String integer;
    final int type;
    final String decimal;

    WeightIntegerChangeListener(HealthBMIFragment fragment, String integer, int type, String decimal) {
        this.fragment = fragment;
        this.integer = integer;
        this.type = type;
        this.decimal = decimal;
    }

    @Override
    public void onItemSelected(boolean isUserScroll, int index, String item) {
        float picked = WeightParts.picked(fragment, type);
        WeightParts.pick(fragment, type, WeightParts.join(Integer.parseInt(item), Integer.parseInt(WeightParts.decimal(picked))));
    }
}
