/*
 * Supplies ViewPager pages whose count and titles come from the titles passed in: position 0 gets
 * a friend list fragment created with 1, position 1 a friend rank fragment created with 2, and any
 * later position falls back to the friend list.
 */
package com.brirolio.bsb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirolio.bsb.ui.fragment.FriendRankFragment;
import com.brirolio.bsb.ui.fragment.MyFriendFragment;

public final class MyFriendFragmentAdapter extends FragmentPagerAdapter {
    public MyFriendFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = MyFriendFragment.Companion.newInstance(1);
                break;
            case 1:
                fragment = FriendRankFragment.Companion.newInstance(2);
                break;
            default:
                fragment = MyFriendFragment.Companion.newInstance(1);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return this.mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the titles array directly, so a position at or beyond the number of titles
        // throws.
        Object title = this.mTitles[position];
        return title != null ? title.toString() : null;
    }


    private Object[] mTitles;
}
