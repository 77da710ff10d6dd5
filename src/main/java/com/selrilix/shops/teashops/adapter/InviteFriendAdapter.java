package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.ShopItemsBean;
import com.selrilix.shops.teashops.viewholder.InviteFriendViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Adapter over ShopItemsBean.ShopItemBean; every viewType gets an InviteFriendViewHolder.
 */
public class InviteFriendAdapter extends e_2<ShopItemsBean.ShopItemBean> {

    public InviteFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new InviteFriendViewHolder(parent);
    }

}
