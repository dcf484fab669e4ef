/*
 * Feeds a FragmentPagerAdapter from an internal list: callers add fragments one at a time, and
 * getItem and getCount read that list by position, so page order is add order.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over the fragments that subclasses add, in the order added.
 */
public class CustomFragmentPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public CustomFragmentPageAdapter(Activity activity, String[] content, FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to the end, so the first fragment added becomes page 0. A fragment added after the
     * pager is attached shows up only once the adapter is notified of the change.
     */
    public void add(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
