package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.ProductGroupBean;
import com.selrilix.shops.teashops.listener.ProductChangeListener;
import com.selrilix.shops.teashops.viewholder.RepertoryShareViewHolder;
import com.jude.easyrecyclerview.b.a;
import com.jude.easyrecyclerview.b.e_2;

public class RepertoryShareAdapter extends e_2<ProductGroupBean.ProductGroupItem> {

    public RepertoryShareAdapter(Context context) {
        super(context);
    }
    private ProductChangeListener listener;

    public void setListener(ProductChangeListener listener) {
        this.listener = listener;
    }
    @Override
    public int o(int position) {
        return super.o(position);
    }

    @Override
    public a b(ViewGroup parent, int viewType) {
        // The listener is read only when a holder is created. Call setListener before rows are
        // built, because holders made earlier keep the old value.
        RepertoryShareViewHolder viewHolder = new RepertoryShareViewHolder(parent);
        viewHolder.setListener(listener);
        return viewHolder;
    }
}
