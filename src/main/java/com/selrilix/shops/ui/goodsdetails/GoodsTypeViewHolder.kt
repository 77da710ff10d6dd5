/*
 * Binds one radio row of the type list and forwards clicks to the view model. The click listener
 * is set once in init and reads the item field. bind replaces that field whenever the recycled
 * holder moves to another position, so a click acts on the row currently shown.
 */
package com.selrilix.shops.ui.goodsdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrilix.shops.binding.AddGoodsByTypeListItemBinding
import com.selrilix.shops.entity.GoosTypeFirst
import com.selrilix.shops.ui.common.RadioModel

class GoodsTypeViewHolder(
    private val binding: AddGoodsByTypeListItemBinding,
    private val viewModel: GoodsDetailsViewModel
) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup, viewModel: GoodsDetailsViewModel): GoodsTypeViewHolder {
            val binding = AddGoodsByTypeListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GoodsTypeViewHolder(binding, viewModel)
        }
    }

    private var item: RadioModel<GoosTypeFirst>? = null

    fun bind(item: RadioModel<GoosTypeFirst>?) {
        this.item = item
        binding.radioButton.isChecked = item?.isSelected ?: false
        binding.radioButton.text = item?.data?.name
    }

    init {
        binding.radioButton.setOnClickListener {
            // A click before any bind, or after binding null, does nothing.
            val type = item?.data ?: return@setOnClickListener
            viewModel.selectType = type
        }
    }
}
