/*
 * Pager adapter over a list of fragments that makes the pager rebuild every page when
 * notifyDataSetChanged is called, and that can remove all its fragments from the manager. It keeps
 * the FragmentManager so clearFragments can open its own transaction.
 */
package com.selrilix.shops.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public PagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int position) {
        // Delegates straight to FragmentPagerAdapter, which reuses a fragment already added for
        // this position or adds getItem's result.
        return super.instantiateItem(vg, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    } //刷新时重建所有页面

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown while the superclass commits pending page changes is
        // caught and printed instead of being rethrown.
        try{
            super.finishUpdate(container);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * 清除fragment
     */
    public void clearFragments() {
        // A null list does nothing; an empty list commits an empty transaction.
        if (fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            // commitAllowingStateLoss also works after the host has saved its state, but the
            // removal can be lost if that state is restored. The list keeps its fragments, so
            // getCount still counts them.
            ft.commitAllowingStateLoss();
        }
    }
}
