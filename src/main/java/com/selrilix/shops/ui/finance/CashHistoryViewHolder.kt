/*
 * Displays one cash withdrawal history row and reports taps to the supplied ItemClickListener. The
 * listener is attached once in init and reads cashHistory, which bind replaces each time the
 * holder is reused, so a tap reports the entry currently shown.
 */
package com.selrilix.shops.ui.finance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.FxsCashHistoryInfo
import com.selrilix.shops.binding.HistoryListItemBinding
import com.selrilix.shops.listener.ItemClickListener

class CashHistoryViewHolder(
    private val binding: HistoryListItemBinding,
    glide: RequestManager,
    private val clickAction: ItemClickListener<FxsCashHistoryInfo>
) : RecyclerView.ViewHolder(
    binding.root
) {
    private var cashHistory: FxsCashHistoryInfo? = null

    init {
        binding.root.setOnClickListener {
            // Taps before the first bind, or on a row bound with null, are ignored.
            cashHistory?.let { clickAction.onItemClick(it) }
        }
    }

    fun bind(item: FxsCashHistoryInfo?) {
        cashHistory = item

        binding.cardInfo.text = item?.cardInfo
        binding.createTime.text = item?.createTime ?: ""
        binding.state.text = item?.state
        // Formats with two decimals in the default locale, so 12.5 shows as 12.50. A null item
        // shows 0.00.
        binding.amount.text = String.format("%.2f", item?.amount ?: 0.0f)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            clickAction: ItemClickListener<FxsCashHistoryInfo>
        ): CashHistoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = HistoryListItemBinding.inflate(inflater, parent, false)
            return CashHistoryViewHolder(binding, glide, clickAction)
        }
    }
}
