// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), not served by any registry: only what this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** A row of a {@link RecyclerArrayAdapter}; subclasses show their item in {@link #setData}. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Index of the bound item in the adapter's data (headers not counted); set before setData. */
    int dataPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates {@code res} into a row for {@code parent}. */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Shows {@code data} in this row; does nothing unless overridden. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V $(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Position of this row's item in the adapter's data, not counting headers. */
    public int getDataPosition() {
        return dataPosition;
    }
}
