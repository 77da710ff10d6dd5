/*
 * Feeds paged Goods into GoodsShowViewHolder rows that all share one Glide RequestManager.
 * DIFF_CALLBACK first matches old and new entries by id, then compares matched entries with equals
 * to decide whether a row needs rebinding.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.teashops.entity.Goods

/**
 * Adapter that displays a paged list of Goods.
 */
class GoodsPagingAdapter(
    private val glide: RequestManager,
) : PagingDataAdapter<Goods, GoodsShowViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: GoodsShowViewHolder, position: Int) {
        // PagingDataAdapter.getItem can return null for placeholders, and bindItem accepts null.
        holder.bindItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsShowViewHolder {
        return GoodsShowViewHolder.create(parent, glide)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Goods>() {

            override fun areItemsTheSame(oldItem: Goods, newItem: Goods): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Goods, newItem: Goods): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: Goods, newItem: Goods): Any? {
                // A null payload means a changed entry is rebound in full.
                return null
            }
        }
    }
}
