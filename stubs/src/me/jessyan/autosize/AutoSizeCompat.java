// Replacement for AutoSize (me.jessyan.autosize, not served): the app names no design width to
// scale the display density to, so the density is left as it is.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
