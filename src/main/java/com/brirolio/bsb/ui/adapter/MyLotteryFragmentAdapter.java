/*
 * Supplies ViewPager pages that are all lottery fragments: position 1 is created with 1, position
 * 0 and every other position with 0, and the page count and titles come from the titles passed to
 * the constructor.
 */
package com.brirolio.bsb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirolio.bsb.ui.fragment.MyLotteryFragment;

public final class MyLotteryFragmentAdapter extends FragmentPagerAdapter {
    public MyLotteryFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.mTitles = titles;
    }

    /**
     * A new fragment is built on each call; the pager asks for one only when it holds no fragment
     * for that position yet.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = MyLotteryFragment.Companion.newInstance(0);
                break;
            case 1:
                fragment = MyLotteryFragment.Companion.newInstance(1);
                break;
            default:
                fragment = MyLotteryFragment.Companion.newInstance(0);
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


    private Object[] mTitles;
}
