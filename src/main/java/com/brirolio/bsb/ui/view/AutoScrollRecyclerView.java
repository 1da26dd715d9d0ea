package com.brirolio.bsb.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that scrolls only as its screen moves it, like a marquee: touches do not drag it.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never takes touches away from its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false leaves every gesture to the views behind, so the list is never dragged
        // and moves only from code.
        return false;
    }
}
