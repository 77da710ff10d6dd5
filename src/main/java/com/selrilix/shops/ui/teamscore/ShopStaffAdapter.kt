/*
 * Pages ShopStaffInfo rows into a RecyclerView. onCreateViewHolder builds each row through
 * ShopStaffViewHolder.Factory with the shared Glide RequestManager, and onBindViewHolder hands the
 * item at a position to bind. The diff callback treats rows with equal id as the same row, and
 * redraws a row when the whole item differs.
 */
package com.selrilix.shops.ui.teamscore

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.ShopStaffInfo

class ShopStaffAdapter(
    private val glide: RequestManager
)
    : PagingDataAdapter<ShopStaffInfo, ShopStaffViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: ShopStaffViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet, and bind accepts a
        // null item.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopStaffViewHolder {
        return ShopStaffViewHolder.Factory.create(parent, glide)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShopStaffInfo>() {

            override fun areItemsTheSame(oldItem: ShopStaffInfo, newItem: ShopStaffInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ShopStaffInfo, newItem: ShopStaffInfo): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: ShopStaffInfo, newItem: ShopStaffInfo): Any? {
                // There is no payload, so a changed item is rebound in full.
                return null
            }
        }
    }
}
