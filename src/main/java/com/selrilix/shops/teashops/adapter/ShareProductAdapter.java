package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.teashops.viewholder.ShareProductViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * des: 分享的商品适配器
 */
public class ShareProductAdapter extends e_2<ProductsInfo> {
    /**
     * Every view type gets a ShareProductViewHolder; the adapter holds ProductsInfo items.
     */
    @Override
    public a b(ViewGroup parent, int viewType) {
        return new ShareProductViewHolder(parent);
    }

    /**
     * Behaves exactly as the superclass does for every position.
     */
    @Override
    public int o(int position) {
        return super.o(position);
    }


    public ShareProductAdapter(Context context) {
        super(context);
    }
}
