/*
 * Lists TeamSameBean.SameBean items through SameViewHolder rows and relays each holder's actions
 * to one listener set on the adapter. The holder's onDelete(position) reaches the outer listener
 * as onItemClick(position), and its onItemClick(bean) reaches it as onItemSelected(bean).
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.TeamSameBean;
import com.selrilix.shops.teashops.viewholder.SameViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SameTeamAdapter extends RecyclerArrayAdapter<TeamSameBean.SameBean>{

    public SameTeamAdapter(Context context) {
        super(context);
    }

    /**
     * Read when a holder fires, not when it is built, so setting it after rows exist still takes
     * effect; while it is null, actions are dropped.
     */
    private OnSameItemListener listener;
    public void setListener(OnSameItemListener listener) {
        this.listener = listener;
    }
    public interface OnSameItemListener{
        void onItemClick(int position);
        void onItemSelected(TeamSameBean.SameBean sameBean);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        SameViewHolder sameViewHolder = new SameViewHolder(parent);
        sameViewHolder.setListener(new SameViewHolder.OnSameActionListener() {
            @Override
            public void onDelete(int position) {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onItemClick(TeamSameBean.SameBean sameBean) {
                if (listener!=null){
                    listener.onItemSelected(sameBean);
                }
            }
        });

        return sameViewHolder;
    }

    @Override
    public int getViewType(int position) {
        // Defers to the base adapter and adds no view types of its own.
        return super.getViewType(position);
    }
}
