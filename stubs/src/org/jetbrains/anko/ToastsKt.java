// Replacement for anko (org.jetbrains.anko, not served): its toast(Context, CharSequence).
package org.jetbrains.anko;

import android.content.Context;
import android.widget.Toast;

public final class ToastsKt {
    private ToastsKt() {
    }

    public static Toast toast(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
