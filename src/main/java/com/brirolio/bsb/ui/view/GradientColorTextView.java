package com.brirolio.bsb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose text is painted with a left-to-right gradient from orange to red.
 */
public class GradientColorTextView extends AppCompatTextView {

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change because the gradient spans exactly the view's width: start
        // colour at x 0, end colour at x w, clamped beyond.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, Color.parseColor("#FFB01A"), Color.parseColor("#FF4E1A"),
                Shader.TileMode.CLAMP));
    }
}
