/*
 * Recycler adapter over ImageItemBean entries. Every view type gets a new ImageViewHolder built
 * from the parent, and that holder binds each entry.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.ImageItemBean;
import com.selrilix.shops.teashops.viewholder.ImageViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShopItemAdapter extends RecyclerArrayAdapter<ImageItemBean> {

    public ShopItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent);
    }
}
