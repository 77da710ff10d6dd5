/*
 * Binds one ReceiptAddress to a row and wires the row's clicks to the list view model. Listeners
 * are attached once in init and read the address property, which bind replaces each time the
 * recycled holder shows another item, so actions always target the current row. A row click
 * publishes the address as selected only if the view model was selectable when the holder was
 * created. The popup menu routes modify, delete and default actions to the view model.
 */
package com.selrilix.shops.ui.receiptaddress

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.selrilix.shops.R
import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.binding.ReceiptAddressItemBinding

class ReceiptAddressViewHolder(
        private val binding: ReceiptAddressItemBinding,
        viewModel: ReceiptAddressListViewModel
) : RecyclerView.ViewHolder(binding.root) {
    var address: ReceiptAddress? = null
        /**
         * The private setter leaves bind as the only writer.
         */
        private set

    fun bind(address: ReceiptAddress?) {
        this.address = address
        binding.apply {
            name.text = address?.name
            phone.text = address?.mobilePhone
            val area = address?.area ?: ""
            val street = address?.street ?: ""
            val addressStr = address?.address ?: ""
            // Missing parts become empty strings but the spaces stay; for example, area "A", no
            // street and address "B" give "A  B".
            this.address.text = "$area $street $addressStr"
            // The label appears only when defaultAddress equals the literal compared here; any
            // other value, null included, clears it.
            defaultAddress.text = if(address?.defaultAddress == "是")"默认地址" else ""
        }
    }

    init {
        if (viewModel.selectable) {
            binding.root.setOnClickListener {
                address?.let {
                    viewModel.selectedAddress.value = it
                }
            }
        }
        binding.menuButton.setOnClickListener {
            val ctx = it.context
            val popUp = PopupMenu(ctx, it)
            popUp.menuInflater.inflate(R.menu.receipt_address_list_popup_menu, popUp.menu)
            popUp.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.modify -> {
                        address?.let {
                            viewModel.modifyAddress.value = it
                        }
                    }
                    R.id.delete -> {
                        address?.let {
                            // Delete is skipped without notice when the address has no id.
                            it.id?.let { id ->
                                viewModel.deleteAddress(id)
                            }
                        }
                    }
                    R.id.default_address -> {
                        address?.let {
                            viewModel.setDefaultAddress(it)
                        }
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                // Returning true marks the item as handled; unknown item ids return false above.
                true
            }
            popUp.show()
        }
    }

    companion object Factory {
        fun create(
                binding: ReceiptAddressItemBinding,
                viewModel: ReceiptAddressListViewModel
        ) = ReceiptAddressViewHolder(binding, viewModel)
    }
}
