/*
 * Shows one shop's cash row: the shop icon loaded as a circle through PhotoLoader, the shop name,
 * and the balance and withdrawal amounts. create inflates the binding, and bind is called for each
 * position and overwrites every view.
 */
package com.selrilix.shops.ui.finance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.CashListItemBinding
import com.selrilix.shops.entity.FxsCashInfo
import com.selrilix.shops.util.http.PhotoLoader

class CashInfoViewHolder(private val binding: CashListItemBinding, glide: RequestManager) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Item taps are consumed without any action
        binding.root.setOnClickListener { }
    }

    fun bind(item: FxsCashInfo?) {
        PhotoLoader.loadCirclePosterUrl(binding.shopIcon, item?.shopIcon)
        binding.shopName.text = item?.shopName
        // Gives two-decimal currency text, so a balance of 8.5 becomes ¥8.50元. A null item shows
        // ¥0.00元.
        binding.balance.text = String.format("¥%.2f元", item?.balance ?: 0.0f)
        binding.cashWithdrawal.text = String.format("¥%.2f元", item?.cashWithdrawal ?: 0.0f)
    }

    companion object {
        fun create(parent: ViewGroup, glide: RequestManager): CashInfoViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CashListItemBinding.inflate(inflater, parent, false)
            return CashInfoViewHolder(binding, glide)
        }
    }
}
