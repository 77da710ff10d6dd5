package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.viewholder.FansListViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Adapter over VipInfo. Every viewType gets a FansListViewHolder, and o only defers to the
 * superclass.
 */
public class FansListAdapter extends e_2<VipInfo> {

    public FansListAdapter(Context context) {
        super(context);
    }

    @Override
    public int o(int position) {
        return super.o(position);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new FansListViewHolder(parent);
    }
}
