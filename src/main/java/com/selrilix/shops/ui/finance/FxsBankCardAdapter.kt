/*
 * Displays bank cards in a RecyclerView. Each row is created through BankCardViewHolder.create
 * with the shared Glide manager, view model and selectMode flag, then bound to the item at its
 * position.
 */
package com.selrilix.shops.ui.finance

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.FxsBankCardInfo

class FxsBankCardAdapter(
    private val glide: RequestManager,
    private val viewModel: FxsCashCardViewModel,
    private val selectMode: Boolean
) : ListAdapter<FxsBankCardInfo, BankCardViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * DiffUtil treats cards with the same id as the same row and rebinds that row when any
         * other field differs. Returning no payload means a changed row is rebound in full.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FxsBankCardInfo>() {
            override fun areContentsTheSame(oldItem: FxsBankCardInfo, newItem: FxsBankCardInfo) = oldItem == newItem

            override fun areItemsTheSame(oldItem: FxsBankCardInfo, newItem: FxsBankCardInfo) = oldItem.id == newItem.id

            override fun getChangePayload(oldItem: FxsBankCardInfo, newItem: FxsBankCardInfo) = null
        }
    }

    override fun onBindViewHolder(holder: BankCardViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BankCardViewHolder.create(parent, glide, viewModel, selectMode)

}
