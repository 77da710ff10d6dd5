/*
 * Feeds a list of GoosTypeFirst entries to a RecyclerView, each wrapped in a RadioModel that
 * carries a selected flag. ListAdapter diffs each submitted list against the previous one using
 * DIFF_CALLBACK. Every holder gets the same view model, so a click in any row can record the
 * chosen type.
 */
package com.selrilix.shops.ui.goodsdetails

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.selrilix.shops.entity.GoosTypeFirst
import com.selrilix.shops.ui.common.RadioModel

class GoodsTypeAdapter(private val viewModel: GoodsDetailsViewModel) :
    ListAdapter<RadioModel<GoosTypeFirst>, GoodsTypeViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: GoodsTypeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsTypeViewHolder {
        return GoodsTypeViewHolder.create(parent, viewModel)
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<RadioModel<GoosTypeFirst>> =
            object : DiffUtil.ItemCallback<RadioModel<GoosTypeFirst>>() {
                override fun areItemsTheSame(
                    oldItem: RadioModel<GoosTypeFirst>,
                    newItem: RadioModel<GoosTypeFirst>
                ): Boolean {
                    // Rows are matched by the wrapped data's id, so a new RadioModel for the same
                    // type counts as the same row and is updated in place rather than removed and
                    // re-inserted.
                    return oldItem.data.id == newItem.data.id
                }
                /**
                 * Note that in kotlin, == checking on data classes compares all contents, but in Java,
                 * typically you'll implement Object#equals, and use it to compare object contents.
                 */
                override fun areContentsTheSame(
                    oldItem: RadioModel<GoosTypeFirst>,
                    newItem: RadioModel<GoosTypeFirst>
                ): Boolean {
                    // Whether a matched row is rebound depends on RadioModel's equals.
                    return oldItem == newItem
                }

                override fun getChangePayload(
                    oldItem: RadioModel<GoosTypeFirst>,
                    newItem: RadioModel<GoosTypeFirst>
                ): Any? {
                    // No payload, so a changed row is rebound in full through onBindViewHolder.
                    return null
                }
            }
    }
}
