package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.TeamCheckListBean;
import com.selrilix.shops.teashops.viewholder.TeamCheckViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * Holds TeamCheckListBean.ListBean items; every view type gets a TeamCheckViewHolder.
 */
public class TeamCheckAdapter extends e_2<TeamCheckListBean.ListBean>{
    public TeamCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        return new TeamCheckViewHolder(parent);
    }

    /**
     * Behaves exactly as the superclass does for every position.
     */
    @Override
    public int o(int position) {
        return super.o(position);
    }

}
