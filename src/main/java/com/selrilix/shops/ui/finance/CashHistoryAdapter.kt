/*
 * Feeds pages of FxsCashHistoryInfo into CashHistoryViewHolder rows, giving every holder it
 * creates the same Glide manager and click listener. DIFF_CALLBACK lets the paging library tell
 * moved entries from updated ones: it matches identity by id and compares content with equals.
 */
package com.selrilix.shops.ui.finance

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.FxsCashHistoryInfo
import com.selrilix.shops.listener.ItemClickListener

class CashHistoryAdapter(
    private val glide: RequestManager,
    private val clickAction: ItemClickListener<FxsCashHistoryInfo>
) : PagingDataAdapter<FxsCashHistoryInfo, CashHistoryViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: CashHistoryViewHolder, position: Int) {
        // getItem can return null for a placeholder position whose page is not loaded yet, and
        // bind accepts null.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashHistoryViewHolder {
        return CashHistoryViewHolder.create(parent, glide, clickAction)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FxsCashHistoryInfo>() {
            override fun areItemsTheSame(
                oldItem: FxsCashHistoryInfo,
                newItem: FxsCashHistoryInfo
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: FxsCashHistoryInfo,
                newItem: FxsCashHistoryInfo
            ): Boolean {
                // A difference in anything that equals compares causes that row to be rebound.
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: FxsCashHistoryInfo,
                newItem: FxsCashHistoryInfo
            ): Any? {
                // Returning null means a changed item is rebound in full, with no partial payload.
                return null
            }
        }
    }
}
