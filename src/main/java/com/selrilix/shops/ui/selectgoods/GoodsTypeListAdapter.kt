/*
 * Shows a list of GoodsType entries through GoodsTypeViewHolder rows, each created with the shared
 * Glide RequestManager and filled by bindGoodsType. ListAdapter diffs each submitted list against
 * the current one using DIFF_CALLBACK and updates only the rows that differ.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.GoodsType

/**
 * Adapter for the list of Goods Type.
 */
class GoodsTypeListAdapter(private val glide: RequestManager)
    : ListAdapter<GoodsType, GoodsTypeViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: GoodsTypeViewHolder, position: Int) {
        holder.bindGoodsType(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsTypeViewHolder {
        return GoodsTypeViewHolder.create(parent, glide)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GoodsType>() {

            override fun areItemsTheSame(oldItem: GoodsType, newItem: GoodsType): Boolean {
                // Entries with the same id are treated as the same row, even if their other fields
                // changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: GoodsType, newItem: GoodsType): Boolean {
                // Relies on GoodsType equality to decide whether a matched row must be rebound.
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: GoodsType, newItem: GoodsType): Any? {
                // A null payload makes every changed row rebind in full.
                return null
            }
        }
    }
}
