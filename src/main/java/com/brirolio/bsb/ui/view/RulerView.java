/*
 * Maps horizontal drags on a tick scale to a division index and turns that index into a value.
 * setConfig fixes the range and the starting index. onTouchEvent moves the index and tells the
 * listener, and onDraw places ticks around the fixed centre marker from the same index and
 * spacing.
 */
package com.brirolio.bsb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A horizontal ruler: dragging it moves the scale under the centre marker, and the listener hears
 * each new value under the marker. Values run from the minimum to the maximum in steps of one
 * division.
 */
public class RulerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between two ticks: 10 dp, so a drag of this length moves one division.
     */
    private final float spacing;
    private float min;
    private float per = 1f;
    private int index;
    private int count;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2);
    }

    /** The value shown first, the lowest and highest values, and the value of one division. */
    public void setConfig(float selected, float min, float max, float per) {
        this.min = min;
        this.per = per;
        // Divisions are counted by rounding: min 40, max 150 and per 0.5 give count 220, and
        // selected 60 gives index 40.
        this.count = Math.round((max - min) / per);
        this.index = Math.round((selected - min) / per);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        // BigDecimal keeps a sum like 40 + 0.5 × 41 at exactly 60.5 before the final conversion to
        // float.
        return BigDecimal.valueOf(min).add(BigDecimal.valueOf(per).multiply(BigDecimal.valueOf(index))).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A leftward drag raises the index, and the cast truncates, so only whole divisions
            // count.
            int steps = (int) ((lastX - event.getX()) / spacing);
            if (steps != 0) {
                // Only the consumed distance is removed: with spacing 20, lastX 100 and x 55, two
                // steps are taken and lastX becomes 60, keeping the 5 px remainder.
                lastX -= steps * spacing;
                int moved = Math.max(0, Math.min(count, index + steps));
                // The index is clamped to 0..count, and the listener hears only real changes.
                if (moved != index) {
                    index = moved;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChange(getValue());
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        // The ticks that fit in half the width, plus one, are drawn on each side, and every tenth
        // index counted from zero gets a half-height tick.
        int shown = (int) (centre / spacing) + 1;
        paint.setColor(Color.GRAY);
        for (int i = Math.max(0, index - shown); i <= Math.min(count, index + shown); i++) {
            float x = centre + (i - index) * spacing;
            canvas.drawLine(x, 0, x, getHeight() * (i % 10 == 0 ? 0.5f : 0.25f), paint);
        }
        paint.setColor(Color.rgb(0xFF, 0x7A, 0x1A));
        canvas.drawLine(centre, 0, centre, getHeight() * 0.7f, paint);
    }
}
