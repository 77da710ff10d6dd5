/*
 * Shows or hides fragments by tag, each in its own transaction committed with state loss allowed.
 * This lets a pager hide pages instead of destroying them and later show the same instance again.
 */
package com.selrilix.shops.teashops;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentSwitcher {

    public void hideFragment(FragmentManager fm, Object object) {
        fm.beginTransaction().hide((Fragment) object).commitAllowingStateLoss();
    }

    public Fragment showOrAddFragment(FragmentManager fm, ViewGroup container, Fragment fragment,
                                      String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        // If a fragment with this tag is already in the manager, the passed fragment is dropped
        // and the existing one is shown and returned.
        Fragment existFragment = fm.findFragmentByTag(tag);
        if (existFragment == null) {
            transaction.add(container.getId(), fragment, tag).commitAllowingStateLoss();
            return fragment;
        } else {
            transaction.show(existFragment).commitAllowingStateLoss();
            return existFragment;
        }
    }

}
