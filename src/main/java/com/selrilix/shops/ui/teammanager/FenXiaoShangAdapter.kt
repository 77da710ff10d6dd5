/*
 * Feeds paged OrderInfoGroup items into a RecyclerView, creating one OrderGroupViewHolder per row
 * with the shared Glide RequestManager. PagingDataAdapter uses diffCallback to turn each new page
 * snapshot into row inserts, removals and changes.
 */
package com.selrilix.shops.ui.teammanager

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.teashops.entity.OrderInfoGroup

class FenXiaoShangAdapter(private val glide: RequestManager)
    : PagingDataAdapter<OrderInfoGroup,
        OrderGroupViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: OrderGroupViewHolder, position: Int) {
        // getItem may return null for a placeholder slot, and bind accepts a null group.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderGroupViewHolder {
        return OrderGroupViewHolder.create(parent, glide)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OrderInfoGroup>() {
            override fun areItemsTheSame(oldItem: OrderInfoGroup, newItem: OrderInfoGroup): Boolean {
                // Rows match by id alone, so a group with the same id but other fields counts as
                // changed, not replaced.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: OrderInfoGroup, newItem: OrderInfoGroup): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: OrderInfoGroup, newItem: OrderInfoGroup): Any? {
                // With no payload, a changed row is rebound in full through onBindViewHolder.
                return null
            }
        }
    }

}
