/*
 * Binds paged cart rows, each wrapping a GoodsCart with selection flags; rows of one shop share a
 * bsId and one of them may be that shop's group header. Clicks come back through the two callbacks
 * handed to each view holder: delete forwards the goods to the view model, while selection toggles
 * flags on the loaded items in place, records each change in PurchaseStateCache and requests
 * partial rebinds with PAYLOAD. After every toggle messageEvent is set so observers can react to
 * the new selection.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.ui.common.RadioModel
import com.selrilix.shops.util.PurchaseStateCache

class GoodsCartAdapter(
    private val glide: RequestManager, private val viewModel: GoodsCartViewModel
) : PagingDataAdapter<RadioModel<GoodsCart>, GoodsCartViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * Marker sent with notify calls and returned by the diff when only selection flags differ;
         * any non-empty payload list leads to updateSelection instead of a full bind.
         */
        val PAYLOAD = Any()

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RadioModel<GoodsCart>>() {
            override fun areItemsTheSame(
                oldItem: RadioModel<GoodsCart>, newItem: RadioModel<GoodsCart>
            ): Boolean {
                // Rows are matched by purchase id alone.
                return oldItem.data.purchaseId == newItem.data.purchaseId
            }

            override fun areContentsTheSame(
                oldItem: RadioModel<GoodsCart>, newItem: RadioModel<GoodsCart>
            ): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: RadioModel<GoodsCart>, newItem: RadioModel<GoodsCart>
            ): Any? {
                // Returns PAYLOAD when any of the three flags changed, so only the selection views
                // refresh; null lets other content changes trigger a full rebind.
                return if (oldItem.isGroupSelected == newItem.isGroupSelected && oldItem.isSelected == newItem.isSelected && oldItem.isGroup == newItem.isGroup) {
                    null
                } else PAYLOAD

            }
        }

    }

    /**
     * Looks up the row at position and asks the view model to delete its goods; a null item, such
     * as a not-yet-loaded placeholder, does nothing.
     */
    private fun deleteCallback(isGroup: Boolean, position: Int) {
        getItem(position)?.let {
            viewModel.deleteGoodsFromCart(it.data)
        }
    }

    private fun selectChangedCallback(isGroup: Boolean, position: Int) {
        getItem(position)?.let {
            if (isGroup) {
                // Group click: flips the header's own flag, then copies it to every loaded row of
                // the same shop.
                it.isGroupSelected = !it.isGroupSelected
                PurchaseStateCache.setPurchaseChecked(it.data.purchaseId, it.isSelected)

                val count = itemCount
                var start = -1
                var end = -1

                // Tracks the first and last row matching the shop's bsId so one range notification
                // covers them; e.g. matches at 3, 4 and 5 give start 3 and count 5 - 3 + 1 = 3.
                for (i in 0 until count) {
                    getItem(i)?.let { child ->
                        if (child.data.bsId == it.data.bsId) {
                            if (start == -1) {
                                start = i
                            }
                            child.isSelected = it.isGroupSelected

                            PurchaseStateCache.setPurchaseChecked(
                                child.data.purchaseId, child.isSelected
                            )

                            end = i
                        }
                    }
                }
                if (start >= 0 && end >= 0) {
                    notifyItemRangeChanged(start, end - start + 1, PAYLOAD)
                }
            } else {
                it.isSelected = !it.isSelected
                PurchaseStateCache.setPurchaseChecked(it.data.purchaseId, it.isSelected)
                notifyItemChanged(position, PAYLOAD)
                // Item click: the header's flag becomes true only if every same-shop row, the
                // header row included, is selected; one unchecked row of three leaves it
                // unchecked.
                val count = itemCount
                var myGroup = -1
                var isGroupSelected = true
                for (i in 0 until count) {
                    getItem(i)?.let { child ->
                        if (child.data.bsId == it.data.bsId) {
                            if (!child.isSelected) {
                                isGroupSelected = false
                            }
                            if (child.isGroup) {
                                myGroup = i
                            }
                        }
                    }
                }
                // If no header row for this shop is loaded, only the clicked row is refreshed.
                if (myGroup != -1) {
                    getItem(myGroup)?.isGroupSelected = isGroupSelected
                    notifyItemChanged(myGroup, PAYLOAD)
                }
            }
            // Runs after both group and single toggles.
            viewModel.messageEvent.value = Any()
        }
    }

    override fun onBindViewHolder(holder: GoodsCartViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    override fun onBindViewHolder(
        holder: GoodsCartViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            holder.updateSelection(getItem(position))
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Each holder gets the adapter's callbacks as function references, so a click reports a
     * position that the adapter resolves against its current items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsCartViewHolder {
        return GoodsCartViewHolder.Factory.create(parent,
            glide,
            viewModel,
            this@GoodsCartAdapter::selectChangedCallback,
            this@GoodsCartAdapter::deleteCallback)
    }
}
