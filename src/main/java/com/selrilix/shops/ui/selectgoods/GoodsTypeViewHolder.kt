/*
 * Shows one goods type row, with its name and an icon loaded through Glide, and opens the goods
 * list for that type when the row is tapped. The factory inflates the row, the adapter calls
 * bindGoodsType on each reuse, and the click listener set once in init reads whichever type was
 * bound last.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.GoodsSortListItemBinding
import com.selrilix.shops.entity.GoodsType

class GoodsTypeViewHolder(
    private val binding: GoodsSortListItemBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The last bound item, or null, in which case a tap does nothing.
     */
    private var goodsType: GoodsType? = null

    init {
        binding.root.setOnClickListener {
            // Reading the field at click time, rather than capturing it in init, makes a recycled
            // row open the item it currently shows.
            goodsType?.let { goodsType ->
                val intent = GoodsListByTypeActivity.createIntent(it.context, goodsType.id,goodsType.name)
                it.context.startActivity(intent)
            }

        }
    }

    fun bindGoodsType(goodsType: GoodsType?) {
        this.goodsType = goodsType
        binding.name.text = goodsType?.name
        // Clearing when there is no icon keeps a recycled row from showing the previous item's
        // image.
        goodsType?.icon?.let { glide.load(it).into(binding.image) } ?: glide.clear(binding.image)
    }

    companion object Factory {
        fun create(parent: ViewGroup, glide: RequestManager): GoodsTypeViewHolder {
            val binding = GoodsSortListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GoodsTypeViewHolder(binding, glide)
        }
    }
}
