package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.teashops.viewholder.ArticleTypeViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

public class ArticleTypeAdapter extends e_2<HomeContent> {

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int o(int position) {
        return j().get(position).getType();
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        ArticleTypeViewHolder articleTypeViewHolder = new ArticleTypeViewHolder(parent);
        return new ArticleTypeViewHolder(parent);
    }
}
