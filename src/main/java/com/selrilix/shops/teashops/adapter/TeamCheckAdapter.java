/*
 * Shows TeamCheckListBean.ListBean entries in a RecyclerView, creating one TeamCheckViewHolder per
 * row for any view type, with binding left to that holder.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.TeamCheckListBean;
import com.selrilix.shops.teashops.viewholder.TeamCheckViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamCheckAdapter extends RecyclerArrayAdapter<TeamCheckListBean.ListBean>{
    public TeamCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // No listener is wired here, so rows handle any taps themselves.
        return new TeamCheckViewHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

}
