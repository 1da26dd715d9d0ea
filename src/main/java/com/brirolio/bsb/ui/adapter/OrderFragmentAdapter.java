/*
 * Supplies order-list pages for a ViewPager, one order fragment per title given to the
 * constructor; getItem maps the tab position to the value handed to the fragment, and getPageTitle
 * returns the matching title string.
 */
package com.brirolio.bsb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirolio.bsb.ui.fragment.OrderFragment;

public final class OrderFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The mapping is not in order: position 0 gets 0, 1 gets 3, 2 gets 2, 3 gets 1 and 4 gets 11,
     * and any other position also gets 0, so with more than five titles the extra tabs repeat the
     * first tab's content.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = OrderFragment.Companion.newInstance(0);
                break;
            case 1:
                fragment = OrderFragment.Companion.newInstance(3);
                break;
            case 2:
                fragment = OrderFragment.Companion.newInstance(2);
                break;
            case 3:
                fragment = OrderFragment.Companion.newInstance(1);
                break;
            case 4:
                fragment = OrderFragment.Companion.newInstance(11);
                break;
            default:
                fragment = OrderFragment.Companion.newInstance(0);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return this.mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Object title = this.mTitles[position];
        return title != null ? title.toString() : null;
    }

    public OrderFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.mTitles = titles;
    }


    private Object[] mTitles;
}
