/*
 * Shows a confirmation screen for a cart order built from the purchase ids and quantities carried
 * in the launch intent. onCreate binds the view model, asks it for addresses and for the cart
 * confirmation, then renders whatever its LiveData publish: the receipt address, the goods groups
 * with totals, and the invoice header. The chosen address comes back through onActivityResult
 * under request code 0xFF01. Invoice info is requested again on each resume. An order id published
 * by the view model opens the purchase order detail screen.
 */
package com.selrilix.shops.ui.selectgoods

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.ActivityConfirmGoodsCartBinding
import com.selrilix.shops.teashops.entity.GoodsCartGroup
import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.ui.invoice.InvoiceInfoActivity
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderDetailActivity
import com.selrilix.shops.ui.receiptaddress.ReceiptAddressListActivity

class ConfirmGoodsCartActivity : BaseBarActivity() {

    private lateinit var binding: ActivityConfirmGoodsCartBinding

    /**
     * The factory builds the view model with no arguments; viewModels keeps the same instance
     * across configuration changes.
     */
    private val viewModel by viewModels<ConfirmGoodsCartViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ConfirmGoodsCartViewModel() as T
            }
        }
    }

    /**
     * The adapter holds this same list object, so updates clear and refill it in place rather than
     * replacing it.
     */
    private val goodsGroups = mutableListOf<GoodsCartGroup>()

    companion object {
        // Both strings are stored unchanged; onCreate reads them with !!, so an intent missing
        // either extra crashes on start.
        fun createIntent(context: Context, purchaseIds: String, numbers: String): Intent {
            return Intent(context, ConfirmGoodsCartActivity::class.java).apply {
                putExtra("PURCHASE_IDS", purchaseIds)
                putExtra("NUMBERS", numbers)
            }
        }
    }

    /**
     * A cancelled result or a missing "ADDRESS" extra leaves the current address unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0xFF01 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val item = data?.getParcelableExtra<ReceiptAddress>("ADDRESS")
                    if (item != null) {
                        viewModel.address.value = item
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmGoodsCartBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        bindViewModel(viewModel)

        viewModel.orderId.observe(this) {
            val intent = PurchaseOrderDetailActivity.createIntent(this, it, true)
            startActivity(intent)
        }

        binding.itemList.adapter = GoodsCartGroupAdapter(goodsGroups, Glide.with(this))
        binding.addressLayout.setOnClickListener {
            val intent = ReceiptAddressListActivity.createIntent(this, true)
            startActivityForResult(intent, 0xFF01)
        }
        viewModel.address.observe(this) {
            binding.name.text = it?.name
            binding.phone.text = it?.mobilePhone
            // Null parts become empty strings. A null address gives two spaces; area "A", street
            // null and address "B" give "A  B".
            binding.address.text = (it?.area ?: "") + " " + (it?.street ?: "") + " " + (it?.address ?: "")
        }
        binding.invoiceHeader.editText!!.setOnClickListener {
            startActivity(InvoiceInfoActivity.createIntent(this))
        }
        viewModel.cartGroups.observe(this) {
            if (it == null) return@observe
            var num = 0
            // The count sums goodses sizes across groups, so groups of 2 and 3 items show "共5件".
            // list must be non-null here.
            it.list!!.forEach { group ->
                num += group.goodses.size
            }
            binding.totalNum.text = "共" + num + "件"
            binding.totalLabel.text = "￥" + it.totalPrice
            goodsGroups.clear()
            goodsGroups.addAll(it.list!!)
            binding.itemList.adapter?.notifyDataSetChanged()
        }
        viewModel.getAddresses()
        viewModel.confirmCartOrder(intent.getStringExtra("PURCHASE_IDS")!!, intent.getStringExtra("NUMBERS")!!)
        binding.submitButton.setOnClickListener {
            viewModel.submitCartOrder()
        }
        viewModel.invoiceInfo.observe(this) {
            binding.invoiceHeader.editText!!.setText(it?.invoiceHeader)
        }
    }

    /**
     * Runs on every return to this screen, so invoice changes made in the invoice screen appear in
     * the header.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getInvoiceInfo()
    }

}
