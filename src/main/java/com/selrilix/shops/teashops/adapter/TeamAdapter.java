/*
 * Shows GoodsResult.Payload.GoodsDetail entries in a RecyclerView, creating one TeamViewHolder per
 * row for any view type, with binding left to that holder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.GoodsResult;
import com.selrilix.shops.teashops.viewholder.TeamViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamAdapter extends RecyclerArrayAdapter<GoodsResult.Payload.GoodsDetail> {
    public TeamAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // No listener is wired here, so rows handle any taps themselves.
        return new TeamViewHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }
}
