package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A row that only shows its layout: the item is not bound to any view.
 */
public class DefaultViewHolder<M> extends BaseViewHolder<M> {

    public DefaultViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }
}
