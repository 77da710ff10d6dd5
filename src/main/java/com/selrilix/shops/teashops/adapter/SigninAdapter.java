package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.StockBean;
import com.selrilix.shops.teashops.viewholder.SigninViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

/**
 * des: 签到
 */
public class SigninAdapter extends e_2<StockBean> {

    public SigninAdapter(Context context) {
        super(context);
    }

    OnSigninItemListener listener;

    public void setListener(OnSigninItemListener listener) {
        this.listener = listener;
    }

    /**
     * Every view type gets a SigninViewHolder, and the adapter holds StockBean items.
     */
    @Override
    public a b(ViewGroup parent, int viewType) {
        SigninViewHolder shareViewHolder = new SigninViewHolder(parent);

        // The holder's share action is forwarded to the outer listener as onItemClick with the
        // same position.
        shareViewHolder.setListener(new SigninViewHolder.OnShareClickListener() {
            @Override
            public void onShare(int position) {
                // The listener is read at event time; with none set, the share event is dropped.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return shareViewHolder;
    }

    @Override
    public int o(int position) {
        return super.o(position);
    }

    /**
     * Receives only the position, so the caller looks the item up itself.
     */
    public interface OnSigninItemListener {
        void onItemClick(int position);
    }
}
