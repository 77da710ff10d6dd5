/*
 * Recycler adapter over Goods rows, each shown by a RecommendProductViewHolder that receives the
 * adapter's IntCallback when it is created. View types come unchanged from the superclass.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.callback.IntCallback;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.teashops.viewholder.RecommendProductViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RecommendProductAdapter extends RecyclerArrayAdapter<Goods> {

    private IntCallback listener;

    /**
     * Call this before rows are created: each holder is handed the listener current at its
     * creation, so a later call does not reach holders already built.
     */
    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    public RecommendProductAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendProductViewHolder viewHolder = new RecommendProductViewHolder(parent);
        viewHolder.setClickListener(listener);
        return viewHolder;
    }
}
