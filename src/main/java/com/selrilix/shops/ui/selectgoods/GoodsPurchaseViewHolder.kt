/*
 * Binds a selectable Goods row used when picking goods to purchase. Tapping the row opens
 * GoodsDetailsActivity for the goods id. Tapping the checkbox reports only the adapter position
 * through selectChangedCallback, so the caller keeps the selection state. selectedItem holds the
 * last model passed to bindItem or updateSelection, and the row click reads it.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.GoodsPurchaseListItemBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.common.RadioModel
import com.selrilix.shops.ui.goodsdetails.GoodsDetailsActivity
import com.selrilix.shops.util.http.PhotoLoader

class GoodsPurchaseViewHolder(
    private val binding: GoodsPurchaseListItemBinding,
    private val glide: RequestManager,
    private val selectChangedCallback: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private var selectedItem: RadioModel<Goods>? = null

    init {
        binding.root.setOnClickListener {
            selectedItem?.let { item ->
                val intent = GoodsDetailsActivity.createIntent(it.context, item.data!!.id)
                it.context.startActivity(intent)
            }
        }
        binding.selectRadio.setOnClickListener {
            // The position is read at click time, so it matches the row's current place in the
            // list.
            selectChangedCallback.invoke(bindingAdapterPosition)
        }
    }

    fun bindItem(item: RadioModel<Goods>?) {
        selectedItem = item
        binding.nameText.text = item?.data?.name
        binding.priceText.text = "¥%.2f元".format(item?.data?.salePrice ?: 0.0)
        binding.saleNumText.text = item?.data?.saleNum.toString()
        // The agent label is visible only when agentInt is exactly 0. A missing entry, or any
        // other value, hides it.
        binding.agentText.visibility = if (item?.data == null || item.data!!.agentInt != 0) View.GONE else View.VISIBLE
        PhotoLoader.loadWithRequestManager(glide, binding.productImage, item?.data?.pic)
        updateSelection(item)
    }

    /**
     * Updates just the checkbox, so a selection change does not reload text or the image.
     */
    fun updateSelection(item: RadioModel<Goods>?) {
        selectedItem = item
        binding.selectRadio.isChecked = item?.isSelected ?: false
    }

    companion object Factory {

        fun create(
            parent: ViewGroup,
            glide: RequestManager, selectChangedCallback: (Int) -> Unit,
        ): GoodsPurchaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = GoodsPurchaseListItemBinding.inflate(inflater, parent, false)
            return GoodsPurchaseViewHolder(binding, glide, selectChangedCallback)
        }
    }
}
