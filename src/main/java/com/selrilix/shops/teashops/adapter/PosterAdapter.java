package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.teashops.viewholder.PosterTypeViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

public class PosterAdapter extends e_2<ContentTypeInfo> {

    public PosterAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        // Every viewType gets a PosterTypeViewHolder with the item_poster_home layout.
        return new PosterTypeViewHolder(parent, R.layout.item_poster_home);
    }
}
