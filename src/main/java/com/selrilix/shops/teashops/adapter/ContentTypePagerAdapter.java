/*
 * Pager adapter that turns each ContentTypeInfo into a CommonTypeFragment titled with the info's
 * name. Every fragment it creates gets the showTitles flag and a result callback that relays the
 * Intent and request code to this adapter's listener. One listener therefore receives results from
 * all pages.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.teashops.fragment.CommonTypeFragment;

import java.util.List;

public class ContentTypePagerAdapter extends FragmentStatePagerAdapter {

    private final List<ContentTypeInfo> contentTypes;
    private boolean showTitles;
    /**
     * Receives the Intent and request code that a page fragment reports through its
     * ResultCallback.
     */
    public interface ResultListener{
        void onResult(Intent data,int requestCode);
    }
    /**
     * Read when a result arrives, not when the fragment is built, so a listener assigned later
     * still gets results from existing pages; while it is null, results are dropped.
     */
    private  ContentTypePagerAdapter.ResultListener listener;
    public ContentTypePagerAdapter(FragmentManager fragmentManager, List<ContentTypeInfo> contentTypes, boolean showTitles) {
        super(fragmentManager);
        this.contentTypes = contentTypes;
        this.showTitles = showTitles;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager; getItem and getPageTitle index the list without this
        // check.
        if (contentTypes == null) return 0;
        return contentTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        CommonTypeFragment fragment = CommonTypeFragment.newInstance(contentTypes.get(position));
        // The constructor's showTitles flag is passed to setTodayTask on every page.
        fragment.setTodayTask(showTitles);
        fragment.setResultCallback(new CommonTypeFragment.ResultCallback() {
            @Override
            public void onResult(Intent data, int requestCode) {
                if (listener != null) {
                    listener.onResult(data, requestCode);
                }
            }
        });
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return contentTypes.get(position).getName();
    }



}
