/*
 * Supplies a ViewPager with a fixed list of fragments and matching tab titles, both passed in by
 * the caller. The page count comes from the title list, so the fragment list must hold at least as
 * many entries as titles.
 */
package com.zallato.plan.pub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        fragments = fragmentList;
        titles = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Count follows titles, not fragments: with 3 titles and 2 fragments, getItem(2) throws
        // IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every page is stale, so notifyDataSetChanged
        // rebuilds all fragments instead of keeping cached ones.
        return POSITION_NONE;
    }
}
