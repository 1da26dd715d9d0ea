package com.brirolio.bsb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirolio.bsb.ui.fragment.LotteryFragment;

/**
 * The lottery hall's prize tabs: the page at position n lists the lotteries of prize level n + 1.
 */
public final class LotteryFragmentAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;

    public LotteryFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions count from 0 and prize levels from 1, so page 0 lists level 1 (fine), page 2
        // level 3 (luxury).
        return LotteryFragment.Companion.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // One tab per title, so the titles array alone sets how many tabs there are.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
