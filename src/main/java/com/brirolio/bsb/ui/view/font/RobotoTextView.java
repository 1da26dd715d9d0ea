package com.brirolio.bsb.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text view for numbers, in the system's Roboto face, medium weight. */
public class RobotoTextView extends AppCompatTextView {
    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A family name, not a font file, so the face is whatever the system maps
        // sans-serif-medium to.
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
