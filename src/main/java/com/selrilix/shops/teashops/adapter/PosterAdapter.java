/*
 * Recycler adapter over ContentTypeInfo entries that builds every row as a PosterTypeViewHolder
 * with the item_poster_home layout, whatever the view type; binding of each entry is left to that
 * holder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.teashops.viewholder.PosterTypeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PosterAdapter extends RecyclerArrayAdapter<ContentTypeInfo> {

    public PosterAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterTypeViewHolder(parent, R.layout.item_poster_home);
    }
}
