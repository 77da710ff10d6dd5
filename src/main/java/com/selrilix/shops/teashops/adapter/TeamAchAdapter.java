/*
 * Shows OrderPage.OrderItem entries in a RecyclerView, creating one TeamAchViewHolder per row for
 * any view type, with binding left to that holder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.OrderPage;
import com.selrilix.shops.teashops.viewholder.TeamAchViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamAchAdapter extends RecyclerArrayAdapter<OrderPage.OrderItem> {
    public TeamAchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // No listener is wired here, so rows handle any taps themselves.
        return new TeamAchViewHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }
}
