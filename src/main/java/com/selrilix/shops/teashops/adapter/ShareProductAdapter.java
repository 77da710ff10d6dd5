/*
 * Shows ProductsInfo items in a RecyclerView, one ShareProductViewHolder per row, leaving binding
 * and clicks to that holder and view types to the base adapter.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.teashops.viewholder.ShareProductViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * des: 分享的商品适配器
 */
public class ShareProductAdapter extends RecyclerArrayAdapter<ProductsInfo> {
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every row gets the same holder.
        return new ShareProductViewHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }


    public ShareProductAdapter(Context context) {
        super(context);
    }
}
