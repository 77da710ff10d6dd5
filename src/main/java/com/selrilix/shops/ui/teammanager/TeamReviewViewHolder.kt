/*
 * Shows one TeamFriendDetail as its name, creation time and shop name, and opens the team info
 * review screen for it on a tap. The click listener is set once in init and reads detail, so it
 * follows whatever bind stored last.
 */
package com.selrilix.shops.ui.teammanager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.TeamReviewListItemBinding
import com.selrilix.shops.entity.TeamFriendDetail

class TeamReviewViewHolder(private val binding: TeamReviewListItemBinding,
                           glide: RequestManager,
) : RecyclerView.ViewHolder(binding.root) {
    private var detail: TeamFriendDetail? = null

    init {
        binding.root.setOnClickListener { view ->
            detail?.let {
                view.findNavController().navigate(TeamReviewFragmentDirections.toTeamInfoReview(it
                        .id, it.teamType))
            }
        }
    }

    fun bind(detail: TeamFriendDetail?) {
        this.detail = detail
        binding.name.text = detail?.name
        binding.createTime.text = detail?.createTime ?: ""
        binding.shopName.text = detail?.shopName
    }

    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): TeamReviewViewHolder {
            val binding = TeamReviewListItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            return TeamReviewViewHolder(binding, glide)
        }
    }

}
