/*
 * Recycler adapter over PayRequestFields rows. It overrides only holder creation, so every view
 * type the superclass reports gets a new HomeSearchViewHolder built from the parent, which binds
 * each row.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.selrilix.shops.teashops.viewholder.HomeSearchViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HomeSearchAdapter extends RecyclerArrayAdapter<PayRequestFields> {

    public HomeSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSearchViewHolder(parent);
    }
}
