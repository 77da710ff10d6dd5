/*
 * Shows one OrderInfoGroup as its id, its state text and a nested list of its goods. The goods
 * list is created once and given to a GoodsAdapter in init. bind then refills that same list and
 * notifies the adapter, so the nested RecyclerView keeps one adapter across rebinds.
 */
package com.selrilix.shops.ui.teammanager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.TeamFriendOrderListItemBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.teashops.entity.OrderInfoGroup
import com.selrilix.shops.ui.common.GoodsAdapter

class OrderGroupViewHolder(
        private val binding: TeamFriendOrderListItemBinding,
        private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    private val goods = mutableListOf<Goods>()

    init {
        binding.recyclerView.adapter = GoodsAdapter(goods, glide)
    }

    fun bind(group: OrderInfoGroup?) {
        binding.orderId.text = group?.id
        binding.state.text = group?.stateStr
        // Clearing first keeps goods from an earlier group out of this row, and a null group
        // leaves the nested list empty.
        goods.clear()
        group?.let {
            goods.addAll(it.goodsList)
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): OrderGroupViewHolder {
            val binding = TeamFriendOrderListItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            return OrderGroupViewHolder(binding, glide)
        }
    }
}
