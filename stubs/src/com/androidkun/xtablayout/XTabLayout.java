// Replacement for XTabLayout (com.androidkun.xtablayout, not served): a row of tabs, one for each
// page of a ViewPager and titled with the page's title; a tap shows the tab's page, and the tab of
// the page shown is the selected one, and the tab listeners hear of each change.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab of the row. */
    public final class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /** Shows this tab's page. */
        public void select() {
            // Without a ViewPager nothing is selected and no listener hears it; XTabLayout still
            // selects the tab and tells its listeners.
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    /** The tab at [index], or null when there is none. */
    public Tab getTabAt(int index) {
        // A new Tab on each call, where XTabLayout hands back the Tab it keeps.
        return index >= 0 && index < getChildCount() ? new Tab(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        int previous = selected;
        selected = position;
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous == position) {
                listener.onTabReselected(new Tab(position));
            } else {
                if (previous >= 0) {
                    listener.onTabUnselected(new Tab(previous));
                }
                listener.onTabSelected(new Tab(position));
            }
        }
    }
}
