/*
 * Lists StockBean items as SigninViewHolder rows and passes each row's share action, with its
 * position, on to one adapter-level listener as onItemClick.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.StockBean;
import com.selrilix.shops.teashops.viewholder.SigninViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * des: 签到
 */
public class SigninAdapter extends RecyclerArrayAdapter<StockBean> {

    public SigninAdapter(Context context) {
        super(context);
    }

    /**
     * Package-private and nullable; it is checked each time a row fires, so it may be set or
     * replaced after rows are built.
     */
    OnSigninItemListener listener;

    public void setListener(OnSigninItemListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        SigninViewHolder shareViewHolder = new SigninViewHolder(parent);

        shareViewHolder.setListener(new SigninViewHolder.OnShareClickListener() {
            @Override
            public void onShare(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return shareViewHolder;
    }

    @Override
    public int getViewType(int position) {
        // Keeps the base adapter's view type, so all rows share one holder.
        return super.getViewType(position);
    }

    public interface OnSigninItemListener {
        void onItemClick(int position);
    }
}
