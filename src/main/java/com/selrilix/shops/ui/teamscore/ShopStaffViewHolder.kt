/*
 * Shows one staff or team row and routes taps on it. bind stores the item in shopStaff, then fills
 * the avatar, the name, the formatted order price and the counts, and sets visibility by teamType.
 * The click listener is set once in init and reads the stored item, so it acts on the row that was
 * last bound. Rows with teamType 2 hide the arrow and do not navigate. Other rows open the team
 * sale result screen with the item's id and teamType.
 */
package com.selrilix.shops.ui.teamscore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.TeamScoreListItemBinding
import com.selrilix.shops.entity.ShopStaffInfo
import com.selrilix.shops.util.http.PhotoLoader
import com.selrilix.shops.util.NumberFormatUtils

class ShopStaffViewHolder(
    private val binding: TeamScoreListItemBinding,
    glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This is null until bind runs, and null again if bind gets a placeholder; the click listener
     * then does nothing.
     */
    private var shopStaff: ShopStaffInfo? = null
    init {
        binding.root.setOnClickListener { view ->
            shopStaff?.let {
                if (it.teamType == 2) {  // teamType 为 2 时不跳转
                    return@setOnClickListener
                }
                view.findNavController().navigate(
                    TeamScoreFragmentDirections.toTeamSaleResultFragment(it.id, it.teamType))
            }

        }
    }

    fun bind(shopStaff: ShopStaffInfo?) {
        this.shopStaff = shopStaff
        PhotoLoader.loadCirclePosterUrl(binding.avatar, shopStaff?.photo)
        binding.name.text = shopStaff?.name
        // A null item leaves the label text null; otherwise formatMoney turns orderPrice into
        // text.
        binding.orderNumLabel.text = shopStaff?.let {
            NumberFormatUtils.formatMoney(it.orderPrice)
        }
        binding.orderNum.text = shopStaff?.orderNum?.toString()

        // Both branches set visibility because views are reused: a row bound as teamType 1 would
        // otherwise keep the new-member fields hidden when it is recycled for another type.
        if (shopStaff?.teamType == 1) {
            binding.newMemberNumLabel.visibility = View.GONE
            binding.newMemberNum.visibility = View.GONE
        } else {
            binding.newMemberNumLabel.visibility = View.VISIBLE
            binding.newMemberNum.visibility = View.VISIBLE
            binding.newMemberNum.text = shopStaff?.newMember?.toString()
        }

        // Making the row not clickable goes with the early return in the listener for teamType 2.
        // A null item takes the else branch and stays clickable, but the listener ignores it.
        if (shopStaff?.teamType == 2) {
            binding.arrowRight.visibility = View.GONE
            binding.root.isClickable = false
        } else {
            binding.arrowRight.visibility = View.VISIBLE
            binding.root.isClickable = true
        }


    }

    companion object Factory {
        fun create(parent: ViewGroup, glide: RequestManager): ShopStaffViewHolder {
            val binding = TeamScoreListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return ShopStaffViewHolder(binding, glide)
        }
    }
}
