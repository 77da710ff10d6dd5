/*
 * Shows a paged list of system messages, creating a MessageViewHolder for each row. Every holder
 * gets the adapter's one image loader and click listener. Paging diffs treat two messages as the
 * same item by id and as unchanged only when they are fully equal.
 */
package com.selrilix.shops.ui.message

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.listener.ItemClickListener

class MessageAdapter(
    private val glide: RequestManager,
    private val onClickAction: ItemClickListener<SysMsgInfo>
    )
    :PagingDataAdapter<SysMsgInfo, MessageViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet, and bind accepts the
        // nullable item.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder.create(parent,glide,onClickAction)

    companion object{
        private val  diffCallback = object :DiffUtil.ItemCallback<SysMsgInfo>(){
            override fun areItemsTheSame(oldItem: SysMsgInfo, newItem: SysMsgInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SysMsgInfo, newItem: SysMsgInfo): Boolean {
                return oldItem == newItem
            }

            // Returning null gives no partial payload, so a changed message gets a full rebind of
            // its row.
            override fun getChangePayload(oldItem: SysMsgInfo, newItem: SysMsgInfo): Any? {
                return null
            }
        }
    }
}
