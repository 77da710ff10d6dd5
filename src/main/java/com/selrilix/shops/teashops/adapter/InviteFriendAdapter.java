/*
 * Recycler adapter over ShopItemsBean.ShopItemBean entries. Every view type gets a new
 * InviteFriendViewHolder built from the parent, and that holder binds each entry.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.ShopItemsBean;
import com.selrilix.shops.teashops.viewholder.InviteFriendViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class InviteFriendAdapter extends RecyclerArrayAdapter<ShopItemsBean.ShopItemBean> {

    public InviteFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteFriendViewHolder(parent);
    }

}
