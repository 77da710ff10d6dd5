package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.CategoryResult;
import com.selrilix.shops.teashops.viewholder.DistributorViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Adapter over CategoryResult.Category. Every viewType gets a DistributorViewHolder, and o only
 * defers to the superclass.
 */
public class DistributorAdapter extends e_2<CategoryResult.Category> {

    public DistributorAdapter(Context context) {
        super(context);
    }

    @Override
    public int o(int position) {
        return super.o(position);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new DistributorViewHolder(parent);
    }
}
