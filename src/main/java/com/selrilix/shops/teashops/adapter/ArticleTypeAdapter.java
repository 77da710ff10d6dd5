/*
 * Recycler adapter over HomeContent items in which each row's view type is the item's own getType
 * value, yet every view type is built with the same ArticleTypeViewHolder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.teashops.viewholder.ArticleTypeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ArticleTypeAdapter extends RecyclerArrayAdapter<HomeContent> {

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Reads getAllData by position; for example, an item whose getType returns 3 gets view
        // type 3, and OnCreateViewHolder then receives 3 but ignores it.
        return getAllData().get(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ArticleTypeViewHolder articleTypeViewHolder = new ArticleTypeViewHolder(parent);
        return new ArticleTypeViewHolder(parent);
    }
}
