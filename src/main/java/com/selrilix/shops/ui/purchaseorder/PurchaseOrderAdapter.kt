/*
 * Feeds paged OrderInfo items into PurchaseOrderViewHolder rows and gives each holder the shared
 * view model and Glide request manager, so row buttons can report actions back. A DiffUtil
 * callback matches rows by id and compares them by equality to decide which rows to rebind.
 */
package com.selrilix.shops.ui.purchaseorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.PurchaseOrderInfoListItemBinding
import com.selrilix.shops.teashops.entity.OrderInfo

class PurchaseOrderAdapter(
    private val viewModel: PurchaseOrderViewModel,
    private val glide: RequestManager
) : PagingDataAdapter<OrderInfo, PurchaseOrderViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OrderInfo>() {
            override fun areItemsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean {
                // The same id means the same order, so a changed state rebinds the existing row
                // instead of removing and inserting one.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean {
                // Relies on OrderInfo's equals, so any differing field causes a full rebind.
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: OrderInfo, newItem: OrderInfo): Any? {
                // With no payload, a changed row is bound again from scratch.
                return null
            }
        }
    }

    override fun onBindViewHolder(holder: PurchaseOrderViewHolder, position: Int) {
        // getItem returns null for a placeholder, so the !! requires that no placeholder is ever
        // bound here.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseOrderViewHolder {
        val binding =
            PurchaseOrderInfoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PurchaseOrderViewHolder(viewModel, binding, glide)
    }
}
