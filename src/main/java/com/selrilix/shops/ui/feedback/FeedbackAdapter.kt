/*
 * Feeds paged feedback entries into a RecyclerView. Each row is created through
 * FeedbackViewHolder.create with the shared Glide manager and click listener. It is then bound
 * with the item at its position, which may be null while that page is still loading. DIFF_CALLBACK
 * decides how rows change between page updates.
 */
package com.selrilix.shops.ui.feedback

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.FeedbackInfo
import com.selrilix.shops.listener.ItemClickListener

class FeedbackAdapter(
    private val glide: RequestManager,
    private val clickListener: ItemClickListener<FeedbackInfo>
): PagingDataAdapter<FeedbackInfo, FeedbackViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        return FeedbackViewHolder.create(parent, glide, clickListener)
    }

    companion object {
        /**
         * Both checks compare whole items with ==, so an entry whose fields change counts as a
         * different item and is removed and inserted rather than updated in place. Returning null
         * from getChangePayload means no partial-rebind payload is produced.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeedbackInfo>() {
            override fun areItemsTheSame(
                oldItem: FeedbackInfo,
                newItem: FeedbackInfo
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FeedbackInfo,
                newItem: FeedbackInfo
            ): Boolean = oldItem == newItem

            override fun getChangePayload(
                oldItem: FeedbackInfo,
                newItem: FeedbackInfo
            ): Any? = null
        }
    }

}
