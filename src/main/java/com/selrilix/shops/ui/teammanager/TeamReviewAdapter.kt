/*
 * Feeds paged TeamFriendDetail items into a RecyclerView of TeamReviewViewHolder rows, each made
 * with the shared Glide RequestManager. diffCallback lets PagingDataAdapter compare successive
 * snapshots and dispatch only the row changes.
 */
package com.selrilix.shops.ui.teammanager

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.TeamFriendDetail

class TeamReviewAdapter(private val glide: RequestManager) : PagingDataAdapter<TeamFriendDetail,
        TeamReviewViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: TeamReviewViewHolder, position: Int) {
        // A null item, such as a placeholder, is passed on as it is, and bind shows the row with
        // empty fields.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamReviewViewHolder {
        return TeamReviewViewHolder.create(parent, glide)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TeamFriendDetail>() {
            override fun areItemsTheSame(oldItem: TeamFriendDetail, newItem: TeamFriendDetail): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TeamFriendDetail, newItem: TeamFriendDetail): Boolean {
                // Relies on TeamFriendDetail's equals, so a row is redrawn only when the two
                // details are unequal.
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: TeamFriendDetail, newItem: TeamFriendDetail): Any? {
                return null
            }

        }
    }

}
