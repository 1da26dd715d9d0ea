/*
 * Supplies ViewPager pages: the title list sets the page count and titles, and each page is a
 * MoreZoneFragment made from the category id and the title at the same index.
 */
package com.brirolio.bsb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirolio.bsb.ui.fragment.MoreZoneFragment;

import java.util.List;

/**
 * 兑换页的ViewPager适配器
 */
public final class ExchangeFragmentAdapter extends FragmentPagerAdapter {
    private List<?> mTitles;
    private List<Integer> goodsCategoryNewList;

    @Override
    public Fragment getItem(int position) {
        // Both lists are read with one index, so the category list needs at least as many entries
        // as the title list, or this call throws.
        return MoreZoneFragment.Companion.newInstance(goodsCategoryNewList.get(position), String.valueOf(mTitles.get(position)));
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Object title = mTitles.get(position);
        return title == null ? null : title.toString();
    }

    public ExchangeFragmentAdapter(FragmentManager fm, List<String> titles, List<Integer> goodsCategoryNewList) {
        super(fm);

        this.mTitles = titles;
        this.goodsCategoryNewList = goodsCategoryNewList;
    }
}
