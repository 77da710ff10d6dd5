/*
 * Recycler adapter that lists CategoryResult.Category items, each row drawn by a
 * DistributorViewHolder created from the parent ViewGroup. It holds no state of its own beyond the
 * superclass's data list, and it leaves binding of each category to the holder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.CategoryResult;
import com.selrilix.shops.teashops.viewholder.DistributorViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Adapter over CategoryResult.Category. Every viewType gets a DistributorViewHolder, and getViewType only
 * defers to the superclass.
 */
public class DistributorAdapter extends RecyclerArrayAdapter<CategoryResult.Category> {

    public DistributorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistributorViewHolder(parent);
    }
}
