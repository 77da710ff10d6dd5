/*
 * Binds one system-message row: a fixed title, the message text and its creation time. Taps on the
 * row go to the click listener with whatever message was last bound.
 */
package com.selrilix.shops.ui.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.MessageListItemBinding
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.listener.ItemClickListener

class MessageViewHolder(
    private val binding: MessageListItemBinding,
    glide: RequestManager,
    private val onClickAction: ItemClickListener<SysMsgInfo>
) :RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the item from the latest bind. The click listener is attached only once, in init,
     * while the holder is reused for different positions.
     */
    private var item:SysMsgInfo? = null

    init {
        binding.root.setOnClickListener{
            // A tap on a row bound to null, such as a placeholder, does nothing.
            item?.apply {onClickAction.onItemClick(this)  }
        }
    }

    fun bind(item:SysMsgInfo?){
        this.item = item
        binding.apply {
            title.text = "【系统消息】"
            message.text = item?.message
            // Falls back to an empty string so a recycled row does not keep the previous message's
            // time.
            createTime.text = item?.createTime ?: ""
        }
    }

    companion object{
        fun create(parent: ViewGroup, glide:RequestManager, onClickAction: ItemClickListener<SysMsgInfo>):MessageViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val binding = MessageListItemBinding.inflate(inflater,parent,false)

            return MessageViewHolder(binding,glide,onClickAction)
        }
    }
}
