/*
 * Displays one feedback entry. bind stores the item, fills in the opinion and creation time, and
 * shows the reply group only when the entry has non-blank remarks. The click listener is attached
 * once in init and reads whichever item was bound last, so clicks follow the row as it is
 * recycled.
 */
package com.selrilix.shops.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.LayoutFeedbackListItemBinding
import com.selrilix.shops.entity.FeedbackInfo
import com.selrilix.shops.listener.ItemClickListener

class FeedbackViewHolder(
    private val binding: LayoutFeedbackListItemBinding,
    glide: RequestManager,
    private val clickListener: ItemClickListener<FeedbackInfo>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is null before the first bind and while the row is bound to a null placeholder, and
     * clicks are ignored in those cases.
     */
    private var feedbackInfo: FeedbackInfo? = null

    init {
        binding.root.setOnClickListener {
            feedbackInfo?.let {
                clickListener.onItemClick(it)
            }
        }
    }

    fun bind(feedback: FeedbackInfo?) {
        feedbackInfo = feedback
        binding.feedbackText.text = feedback?.opinion
        binding.feedbackTime.text = feedback?.createTime

        val replyRemarks = feedback?.remarks
        // Null or blank remarks hide the whole reply group. replyText and replyTime then keep
        // whatever an earlier item set, but they stay invisible.
        if (replyRemarks == null || replyRemarks.isBlank()) {
            binding.replyGroup.visibility = View.GONE
        } else {
            binding.replyGroup.visibility = View.VISIBLE
            binding.replyText.text = replyRemarks
            binding.replyTime.text = feedback?.acceptanceTime
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            onClickAction: ItemClickListener<FeedbackInfo>
        ): FeedbackViewHolder {
            // The row is inflated without attaching it to parent, because RecyclerView adds it to
            // the list itself.
            val binding = LayoutFeedbackListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FeedbackViewHolder(binding, glide, onClickAction)
        }
    }

}
