package com.brirolio.bsb.ui.fragment;

/** A weight in kg as the picker's two wheels show it: whole kilograms and tenths. */
final class WeightParts {
    private WeightParts() {
    }

    static String integer(float weight) {
        // The weight is rounded to tenths before splitting. E.g. 65.96 gives 66 here and 0 from
        // decimal, not 65 and 9.
        return String.valueOf(Math.round(weight * 10) / 10);
    }

    static String decimal(float weight) {
        return String.valueOf(Math.round(weight * 10) % 10);
    }

    static float join(int integer, int decimal) {
        // e.g. join(65, 3) gives 653 / 10F = 65.3.
        return (integer * 10 + decimal) / 10F;
    }

    /** The weight being picked for the type: 1 the weight, 2 the target weight. */
    static float picked(HealthBMIFragment fragment, int type) {
        return type == 1 ? fragment.selectedWeight : fragment.selectedTargetWeight;
    }

    static void pick(HealthBMIFragment fragment, int type, float weight) {
        // Any type other than 1 writes the target weight.
        if (type == 1) {
            fragment.selectedWeight = weight;
        } else {
            fragment.selectedTargetWeight = weight;
        }
    }
}
