package com.selrilix.shops.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.GoodsSimpleListItemBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.util.http.PhotoLoader

/**
 * The goods of one order or one shop's cart: picture, name, price and quantity. It shows the list
 * it was given; callers refill that list and notify.
 */
class GoodsAdapter(
    private val goods: List<Goods>,
    private val glide: RequestManager
) : RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(GoodsSimpleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = goods[position]
        holder.binding.name.text = item.name
        holder.binding.price.text = "¥%.2f".format(item.price)
        holder.binding.goodsNum.text = "x${item.num}"
        PhotoLoader.loadWithRequestManager(glide, holder.binding.image, item.pic)
    }

    override fun getItemCount() = goods.size

    class ViewHolder(val binding: GoodsSimpleListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
