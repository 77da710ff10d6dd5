/*
 * Pager adapter over a given list of fragments. Each page title comes from the fragment's
 * arguments bundle under the key "title". The constructor asks the fragment manager to pop its top
 * back-stack entry before storing the list.
 */
package com.selrilix.shops.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    public FragmentTabAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fm.popBackStack();
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is kept by reference.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment needs an arguments bundle with a non-null "title" value; otherwise a
        // NullPointerException is thrown here.
        return fragments.get(position).getArguments().get("title").toString();
    }
}
