// Replacement for PickerView (com.bigkoo.pickerview, not served): told the positions picked on the three wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
