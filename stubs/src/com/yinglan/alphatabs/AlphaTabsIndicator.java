// Replacement for AlphaTabs (com.yinglan.alphatabs, not served): a bottom tab bar whose children
// are the tabs; tapping one, or selecting it by setTabCurrenItem, selects it and tells the listener,
// and the selected tab is marked.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AlphaTabsIndicator extends LinearLayout {
    private OnTabChangedListner listener;
    private int current;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != current) {
                        mark(position);
                        if (listener != null) {
                            listener.onTabSelected(position);
                        }
                    }
                }
            });
        }
        mark(0);
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    /** Selects the tab at position as a tap does, telling the listener. */
    public void setTabCurrenItem(int position) {
        getChildAt(position).performClick();
    }

    private void mark(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
