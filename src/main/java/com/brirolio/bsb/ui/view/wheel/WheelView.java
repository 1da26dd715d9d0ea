/*
 * Turns vertical drags into a selected index within a list of texts and draws the rows around it.
 * onTouchEvent moves the index by whole row heights and calls selecting, then calls endSelect when
 * the finger lifts. onDraw centres the selected row and shows itemNumber / 2 neighbours on each
 * side.
 */
package com.brirolio.bsb.ui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: dragging turns it, the listener hears each text that passes the
 * middle, and the one that stays there when the finger lifts.
 */
public class WheelView extends View {
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private int itemNumber = 5;
    private float lastY;
    private OnSelectListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> data) {
        this.data = data;
        // A new list always starts at its first entry.
        this.selected = 0;
        invalidate();
    }

    /**
     * The index is stored as given, so it must lie inside the list for getSelectedText to work.
     */
    public void setDefault(int index) {
        this.selected = index;
        invalidate();
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    private float itemHeight() {
        // Rows share the height evenly, and max(1, …) keeps the height above zero before layout.
        return Math.max(1, getHeight()) / (float) itemNumber;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // An upward drag moves to later entries: row height 40, lastY 300 and y 215 give
                // two steps, and lastY becomes 220, keeping the 5 px left over.
                int steps = (int) ((lastY - event.getY()) / itemHeight());
                if (steps != 0 && !data.isEmpty()) {
                    lastY -= steps * itemHeight();
                    selected = Math.max(0, Math.min(data.size() - 1, selected + steps));
                    invalidate();
                    // Called whenever a whole row is crossed, even if clamping at an end left the
                    // index unchanged.
                    if (listener != null) {
                        listener.selecting(selected, getSelectedText());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Sent on every lift, including a tap with no movement.
                if (listener != null) {
                    listener.endSelect(selected, getSelectedText());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        for (int i = Math.max(0, selected - itemNumber / 2); i <= Math.min(data.size() - 1, selected + itemNumber / 2); i++) {
            paint.setColor(i == selected ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0xAA, 0xAA, 0xAA));
            // Subtracting half of ascent plus descent puts the text's vertical middle on the row's
            // centre line.
            canvas.drawText(data.get(i), getWidth() / 2f, middle + (i - selected) * itemHeight() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
