/*
 * Binds one shopping-cart row, a RadioModel wrapping a GoodsCart, and turns its clicks into calls.
 * Checkbox and delete clicks go to the constructor callbacks with the row's adapter position.
 * Quantity changes from the plus and minus buttons or the typed field go to
 * viewModel.updateGoodsNum. All listeners are attached once in init, and they read selectedItem,
 * which bindItem and updateSelection replace whenever the recycled row shows another entry.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.GoodsCartListItemBinding
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.ui.common.RadioModel

class GoodsCartViewHolder(
    private val binding: GoodsCartListItemBinding,
    private val glide: RequestManager,
    private val viewModel: GoodsCartViewModel,
    private val selectChangedCallback: (Boolean, Int) -> Unit,
    private val deleteCallback: (Boolean, Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The row's current model. Every listener reads this field rather than a captured item, so
     * each click acts on whatever entry was bound last.
     */
    private var selectedItem: RadioModel<GoodsCart>? = null

    init {
        binding.run {
            // The Boolean tells the callback which checkbox was tapped: true for the group box,
            // false for the item box. bindingAdapterPosition is read at click time, so it matches
            // the row's current place in the list.
            selectGroupRadio.setOnClickListener {
                selectChangedCallback.invoke(true, bindingAdapterPosition)
            }
            selectRadio.setOnClickListener {
                selectChangedCallback.invoke(false, bindingAdapterPosition)
            }
            deleteButton.setOnClickListener {
                // Tells the callback whether the deleted row is a group row. It falls back to
                // false when nothing is bound.
                deleteCallback.invoke(selectedItem?.isGroup ?: false, bindingAdapterPosition)
            }
            increaseButton.setOnClickListener {
                selectedItem?.data?.let { cart ->
                    val num = (goodsNumText.text?.toString()?.toIntOrNull() ?: 0) + 1
                    if (num <= cart.bsStock) {
                        viewModel.updateGoodsNum(cart, num)
                    }
                }
            }
            decreaseButton.setOnClickListener {
                selectedItem?.data?.let { cart ->
                    val num = (goodsNumText.text?.toString()?.toIntOrNull() ?: 0) - 1
                    if (num >= 1) {
                        viewModel.updateGoodsNum(cart, num)
                    }
                }
            }
            // Only the Done action commits the typed quantity and consumes the event. Other
            // actions return false so the default editor handling still runs.
            goodsNumText.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitQuantity()
                    return@setOnEditorActionListener true
                }
                false
            }
            goodsNumText.setOnClickListener {
                // Hands the bound cart entry to the view model when the quantity field is tapped.
                viewModel.setCartGoods(selectedItem!!.data)
            }
        }
    }

    // Applies the typed quantity when it fits the stock, otherwise restores the current one.
    private fun commitQuantity() {
        // Unlike the buttons, this path also writes the value into cart.num before notifying the
        // view model. An entry of 0, or one above bsStock, resets the text to the stored cart.num
        // instead.
        selectedItem?.data?.let { cart ->
            (binding.goodsNumText.text?.toString()?.toIntOrNull() ?: 0).let { value ->
                if (value >= 1 && value <= cart.bsStock) {
                    cart.num = value
                    viewModel.updateGoodsNum(cart, value)
                } else {
                    binding.goodsNumText.setText(cart.num.toString())
                }
            }
        }

    }

    fun bindItem(item: RadioModel<GoodsCart>?) {
        selectedItem = item
        binding.run {
            storeNameText.text = item?.data?.bsName
            nameText.text = item?.data?.name
            // Shows two decimals, and a missing price prints as 0.00.
            priceText.text = "¥%.2f元".format(item?.data?.price ?: 0.0)
            goodsNumText.text = item?.data?.num.toString()
            // Drops any focus the field kept from the entry previously bound to this recycled
            // view.
            goodsNumText.clearFocus()
            // Clears the image when there is no picture, so the row does not keep the previous
            // entry's image.
            item?.data?.img?.let { glide.load(it).into(binding.imageView) } ?: glide.clear(binding.imageView)
        }
        updateSelection(item)
    }

    /**
     * Refreshes only the two checkboxes and the group title. It can therefore run on its own when
     * selection changes, without reloading text or the image.
     */
    fun updateSelection(item: RadioModel<GoodsCart>?) {
        selectedItem = item
        binding.run {
            binding.selectGroupRadio.isChecked = item?.isGroupSelected ?: false
            binding.selectRadio.isChecked = item?.isSelected ?: false
            // The group title is visible only for a bound item marked as a group row.
            binding.titleGroup.visibility = if (item == null || !item.isGroup) View.GONE else View.VISIBLE
        }
    }


    companion object Factory {

        fun create(
            parent: ViewGroup, glide: RequestManager,
            viewModel: GoodsCartViewModel, selectChangedCallback: (Boolean, Int) -> Unit,
            deleteCallback: (Boolean, Int) -> Unit,
        ): GoodsCartViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflates without attaching to the parent, because RecyclerView attaches the row
            // itself.
            val binding = GoodsCartListItemBinding.inflate(inflater, parent, false)
            return GoodsCartViewHolder(binding, glide, viewModel, selectChangedCallback, deleteCallback)
        }
    }
}
