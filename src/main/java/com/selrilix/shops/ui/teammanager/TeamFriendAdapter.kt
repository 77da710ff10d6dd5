/*
 * Binds paged TeamFriendDetail items to FenXiaoShangViewHolder rows, handing each created holder
 * the shared Glide RequestManager and the unBind callback. The diff callback matches rows by id
 * and compares whole items by equality to decide whether a row must be redrawn.
 */
package com.selrilix.shops.ui.teammanager

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.TeamFriendDetail

class TeamFriendAdapter(
    private val glide: RequestManager,
    private val unBind: (TeamFriendDetail) -> Unit
) : PagingDataAdapter<TeamFriendDetail, FenXiaoShangViewHolder>(
    DIFF_CALLBACK
) {

    override fun onBindViewHolder(holder: FenXiaoShangViewHolder, position: Int) {
        // getItem can return null for a placeholder when placeholders are enabled, and the holder
        // receives that null unchanged.
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FenXiaoShangViewHolder {
        return FenXiaoShangViewHolder.create(parent,glide,unBind)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TeamFriendDetail>() {
            override fun areItemsTheSame(oldItem: TeamFriendDetail, newItem: TeamFriendDetail) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TeamFriendDetail, newItem: TeamFriendDetail) =
                oldItem == newItem

            // Returning null gives no partial payload, so a changed item is rebound in full.
            override fun getChangePayload(oldItem: TeamFriendDetail, newItem: TeamFriendDetail): Any? =
                null
        }
    }
}
