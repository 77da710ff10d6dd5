/*
 * Shows one cart group as a row: store name, shipping fee, the group's goods total, a nested goods
 * list and an editable message. bind fills the views from a group and keeps a reference to it. The
 * TextWatcher set up in init writes each edit straight back into that same group's message field.
 * The nested GoodsAdapter keeps pointing at one list owned by this holder, and bind refills that
 * list instead of replacing it.
 */
package com.selrilix.shops.ui.selectgoods

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.ConfirmGoodsCartGroupListItemBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.teashops.entity.GoodsCartGroup
import com.selrilix.shops.ui.common.GoodsAdapter

class GoodsCartGroupViewHolder(
    private val binding: ConfirmGoodsCartGroupListItemBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {
    private var goodsGroup: GoodsCartGroup? = null
    private val goods = mutableListOf<Goods>()
    fun bind(goodsGroup: GoodsCartGroup) {
        // Detach the group before calling setText, because setText triggers afterTextChanged.
        // Without this, the new group's message would be written into the previously bound group.
        this.goodsGroup = null
        binding.messageLayout.editText?.setText(goodsGroup.message)
        this.goodsGroup = goodsGroup
        binding.storeName.text = goodsGroup.bsName
        binding.expressText.text = String.format("¥%.2f", goodsGroup.express)
        var price = 0.0
        goodsGroup.goodses.forEach {
            // Line totals add up without the express fee. For example, 2 × 3.5 plus 1 × 10.0 gives
            // ¥17.00.
            price += it.num * it.price
        }
        binding.priceText.text = String.format("¥%.2f", price)
        // The list is refilled in place because GoodsAdapter was built on this exact list instance
        // in init.
        goods.clear()
        goods.addAll(goodsGroup.goodses)
        binding.cartGroupList.adapter?.notifyDataSetChanged()
    }

    init {
        binding.cartGroupList.adapter=GoodsAdapter(goods,glide)
        binding.messageLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                goodsGroup?.message = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }
}
