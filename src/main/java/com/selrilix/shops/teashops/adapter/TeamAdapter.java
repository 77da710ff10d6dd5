package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.GoodsResult;
import com.selrilix.shops.teashops.viewholder.TeamViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Holds GoodsResult goods details; every view type gets a TeamViewHolder.
 */
public class TeamAdapter extends e_2<GoodsResult.Payload.GoodsDetail> {
    public TeamAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new TeamViewHolder(parent);
    }

    /**
     * Behaves exactly as the superclass does for every position.
     */
    @Override
    public int o(int position) {
        return super.o(position);
    }
}
