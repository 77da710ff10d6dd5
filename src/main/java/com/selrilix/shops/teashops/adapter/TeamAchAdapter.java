package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.OrderPage;
import com.selrilix.shops.teashops.viewholder.TeamAchViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Holds OrderPage.OrderItem items; every view type gets a TeamAchViewHolder.
 */
public class TeamAchAdapter extends e_2<OrderPage.OrderItem> {
    public TeamAchAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new TeamAchViewHolder(parent);
    }

    /**
     * Behaves exactly as the superclass does for every position.
     */
    @Override
    public int o(int position) {
        return super.o(position);
    }
}
