/*
 * Shows a paged list of selectable goods and lets the user toggle each row's selection. The diff
 * callback matches rows by goods id and attaches a payload when a selection or group flag changes,
 * so those rows refresh only their selection state instead of rebinding fully. Each view holder
 * receives selectChangedCallback, which flips isSelected on the loaded item itself and notifies
 * that row with a payload.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.common.RadioModel

class GoodsPurchaseAdapter(
    private val glide: RequestManager
) : PagingDataAdapter<RadioModel<Goods>, GoodsPurchaseViewHolder>(
    diffCallback
) {

    companion object {
        private val selectPayload = Any()

        /**
         * Rows are the same goods when their data ids match; contents are compared with
         * RadioModel's own equality.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<RadioModel<Goods>>() {
            override fun areItemsTheSame(
                oldItem: RadioModel<Goods>,
                newItem: RadioModel<Goods>
            ): Boolean {
                return oldItem.data.id == newItem.data.id
            }

            override fun areContentsTheSame(
                oldItem: RadioModel<Goods>,
                newItem: RadioModel<Goods>
            ): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: RadioModel<Goods>,
                newItem: RadioModel<Goods>
            ): Any? {
                // A payload is returned only when isGroupSelected, isSelected or isGroup differs,
                // for example an isSelected change from false to true; if other fields differ
                // while these three match, null is returned and the row is fully rebound.
                return if (oldItem.isGroupSelected == newItem.isGroupSelected
                    && oldItem.isSelected == newItem.isSelected
                    && oldItem.isGroup == newItem.isGroup
                ) {
                    null
                } else {
                    GoodsCartAdapter.PAYLOAD
                }
            }

        }
    }

    /**
     * The loaded item is changed in place rather than replaced through new PagingData, so no diff
     * runs; selectPayload sends the rebind through the partial path, and a null (not yet loaded)
     * item is ignored.
     */
    private fun selectChangedCallback(position: Int) {
        getItem(position)?.apply {
            isSelected = !isSelected
            notifyItemChanged(position, selectPayload)
        }
    }

    override fun onBindViewHolder(holder: GoodsPurchaseViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    override fun onBindViewHolder(
        holder: GoodsPurchaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload leads to the selection-only update, whatever object was sent,
        // while an empty list leads to a full bind.
        if (payloads.isNotEmpty()) {
            holder.updateSelection(getItem(position))
        } else {
            onBindViewHolder(holder, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsPurchaseViewHolder {
        return GoodsPurchaseViewHolder.Factory.create(parent, glide, ::selectChangedCallback)
    }
}
