/*
 * Recycler adapter that lists VipInfo members, each row drawn by a FansListViewHolder created from
 * the parent ViewGroup. It keeps no state beyond the superclass's data list and leaves binding of
 * each member to the holder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.viewholder.FansListViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Adapter over VipInfo. Every viewType gets a FansListViewHolder, and getViewType only defers to the
 * superclass.
 */
public class FansListAdapter extends RecyclerArrayAdapter<VipInfo> {

    public FansListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansListViewHolder(parent);
    }
}
