/*
 * Shows ReceiptAddress items in a RecyclerView and diffs each submitted list, so only changed rows
 * rebind. Every row holder gets an inflated item binding and the shared list view model, which it
 * uses to report clicks and menu actions.
 */
package com.selrilix.shops.ui.receiptaddress

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.binding.ReceiptAddressItemBinding

class ReceiptAddressAdapter(private val viewModel: ReceiptAddressListViewModel) : ListAdapter<ReceiptAddress, ReceiptAddressViewHolder>(
    diffCallback
) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ReceiptAddress>() {
            override fun areContentsTheSame(
                oldItem: ReceiptAddress,
                newItem: ReceiptAddress
            ): Boolean {
                return oldItem == newItem
            }

            // Rows match by id, so an edited address that keeps its id is rebound in place rather
            // than removed and re-inserted.
            override fun areItemsTheSame(
                oldItem: ReceiptAddress,
                newItem: ReceiptAddress
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun getChangePayload(
                oldItem: ReceiptAddress,
                newItem: ReceiptAddress
            ): Any? {
                // With no payload, a changed row is rebound in full through bind.
                return null
            }
        }
    }

    override fun onBindViewHolder(holder: ReceiptAddressViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReceiptAddressViewHolder.Factory
        .create(ReceiptAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), viewModel)
}
