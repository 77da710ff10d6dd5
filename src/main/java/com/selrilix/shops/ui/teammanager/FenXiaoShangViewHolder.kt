/*
 * Shows one TeamFriendDetail row and routes its two taps. The unbind button passes the current
 * detail to the unBind callback supplied through create. A tap on the row navigates to the team
 * sale result screen with that detail's id and teamType. The listeners are set once in init and
 * read the detail field, so they always act on whatever bind stored last.
 */
package com.selrilix.shops.ui.teammanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.ShopListItemBinding
import com.selrilix.shops.entity.TeamFriendDetail
import com.selrilix.shops.util.http.PhotoLoader

class FenXiaoShangViewHolder(
    private val binding: ShopListItemBinding,
    glide: RequestManager,
    unBind: (TeamFriendDetail) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This is null until bind runs, and again after a null placeholder is bound; both listeners
     * then do nothing.
     */
    private var detail: TeamFriendDetail? = null

    init {
        binding.unbindButton.setOnClickListener {
            detail?.let {
                unBind(it)
            }
        }
        binding.root.setOnClickListener { view: View ->
            detail?.let {
                view.findNavController().navigate(FenXiaoShangManagerFragmentDirections.toTeamSaleResult(it.id, it.teamType))
            }
        }
    }

    fun bind(detail: TeamFriendDetail?) {
        this.detail = detail
        binding.name.text = detail?.name
        binding.phone.text = detail?.phone
        // A missing income becomes 0.0, so a null row shows "¥0.00元", while 12.5 shows "¥12.50元".
        binding.income.text = String.format("¥%.2f元", detail?.income ?: 0.0)
        binding.createTime.text = detail?.createTime ?: ""
        PhotoLoader.loadCirclePosterUrl(binding.image, detail?.shopIcon)
        binding.shopName.text = detail?.shopName
    }

    companion object {
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            unBind: (TeamFriendDetail) -> Unit
        ): FenXiaoShangViewHolder {
            val binding = ShopListItemBinding.inflate(LayoutInflater.from(parent.context), parent,
                    false)
            return FenXiaoShangViewHolder(binding, glide,
                    unBind)
        }
    }
}
