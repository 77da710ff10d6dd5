package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.selrilix.shops.teashops.viewholder.HomeSearchViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Adapter over PayRequestFields; every viewType is served by a HomeSearchViewHolder.
 */
public class HomeSearchAdapter extends e_2<PayRequestFields> {

    public HomeSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new HomeSearchViewHolder(parent);
    }
}
