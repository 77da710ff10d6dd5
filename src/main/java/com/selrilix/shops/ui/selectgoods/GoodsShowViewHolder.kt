/*
 * Displays one Goods entry with its name, price, sales count, agent badge and image. It opens the
 * details screen when the row is tapped. The goods field keeps the last bound entry, so the click
 * listener, attached once in init, acts on whatever entry the recycled row currently shows.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.GoodsShowListItemBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.goodsdetails.GoodsDetailsActivity

class GoodsShowViewHolder(
    private val binding: GoodsShowListItemBinding,
    private val glide: RequestManager,
) : RecyclerView.ViewHolder(binding.root) {

    private var goods: Goods? = null

    init {
        binding.root.setOnClickListener {
            // A tap on a row with no bound entry, such as a paging placeholder, does nothing.
            if (goods != null) {
                val intent = GoodsDetailsActivity.createIntent(it.context, goods!!.id)
                it.context.startActivity(intent)
            }
        }
    }

    fun bindItem(item: Goods?) {
        goods = item
        binding.name.text = item?.name
        binding.price.text = "¥%.2f元".format(item?.price ?: 0.0)
        binding.saleNum.text = item?.saleNum.toString()
        // The agent badge is visible only when agentInt equals 1.
        binding.agent.visibility = if (item == null || item.agentInt != 1) View.GONE else View.VISIBLE
        // With no picture URL the image is cleared, so no stale image from a previous entry
        // remains.
        item?.pic?.let { glide.load(it).into(binding.image) } ?: glide.clear(binding.image)
    }

    companion object Factory {

        fun create(parent: ViewGroup, glide: RequestManager): GoodsShowViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = GoodsShowListItemBinding.inflate(inflater, parent, false)
            return GoodsShowViewHolder(binding, glide)
        }
    }
}
