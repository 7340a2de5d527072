/*
 * Declares a FragmentPagerAdapter subclass whose protected constructor hands null to the
 * superclass, and whose item, count and page-title methods each throw when called.
 */
package com.dl.jinglei.loud.speaker.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter {

    protected FragmentAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        throw null;
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        throw null;
    }

}
