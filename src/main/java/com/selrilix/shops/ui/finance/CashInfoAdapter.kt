/*
 * Shows FxsCashInfo entries through CashInfoViewHolder, giving each new holder the same Glide
 * manager. onBindViewHolder passes the result of getItem straight to bind, and that result can be
 * null while its page is not loaded. DIFF_CALLBACK matches entries by id and compares their
 * contents with equals.
 */
package com.selrilix.shops.ui.finance

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.FxsCashInfo

class CashInfoAdapter(private val glide: RequestManager) :
    PagingDataAdapter<FxsCashInfo, CashInfoViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: CashInfoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashInfoViewHolder {
        return CashInfoViewHolder.create(parent, glide)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FxsCashInfo>() {
            override fun areItemsTheSame(oldItem: FxsCashInfo, newItem: FxsCashInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FxsCashInfo, newItem: FxsCashInfo): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: FxsCashInfo, newItem: FxsCashInfo): Any? {
                // A null payload means changed rows are rebound in full.
                return null
            }
        }
    }
}
