/*
 * Recycler adapter over ProductGroupBean.ProductGroupItem rows, each shown by a
 * RepertoryShareViewHolder. When a holder is created, it receives the adapter's
 * ProductChangeListener, so product changes in any row go to that one listener.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.teashops.entity.ProductGroupBean;
import com.selrilix.shops.teashops.listener.ProductChangeListener;
import com.selrilix.shops.teashops.viewholder.RepertoryShareViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RepertoryShareAdapter extends RecyclerArrayAdapter<ProductGroupBean.ProductGroupItem> {

    public RepertoryShareAdapter(Context context) {
        super(context);
    }
    private ProductChangeListener listener;

    /**
     * Set this before rows are built; each holder is given the listener current at its creation,
     * and holders made earlier keep the older value.
     */
    public void setListener(ProductChangeListener listener) {
        this.listener = listener;
    }
    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        RepertoryShareViewHolder viewHolder = new RepertoryShareViewHolder(parent);
        viewHolder.setListener(listener);
        return viewHolder;
    }
}
