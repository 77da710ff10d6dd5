/*
 * Recycler adapter over ProductsInfo rows, each shown by a RepertoryShareSubViewHolder. When a
 * holder is created, it receives the adapter's ProductChangeListener through setActionListener, so
 * actions from every row go to one listener.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.teashops.listener.ProductChangeListener;
import com.selrilix.shops.teashops.viewholder.RepertoryShareSubViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RepertoryShareSubAdapter extends RecyclerArrayAdapter<ProductsInfo> {

    public RepertoryShareSubAdapter(Context context) {
        super(context);
    }
    private ProductChangeListener listener;

    /**
     * Set this before rows are built, because each holder copies the listener current at creation
     * and is not updated by a later call.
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
        RepertoryShareSubViewHolder viewHolder = new RepertoryShareSubViewHolder(parent);
        viewHolder.setActionListener(listener);
        return viewHolder;
    }
}
