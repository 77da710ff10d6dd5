package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.ImageItemBean;
import com.selrilix.shops.teashops.viewholder.ImageViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Adapter over ImageItemBean; every viewType gets an ImageViewHolder.
 */
public class ShopItemAdapter extends e_2<ImageItemBean> {

    public ShopItemAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent);
    }
}
