/*
 * Shows one purchase order, loaded by the id in the launch intent, and offers actions that depend
 * on the order's state. onCreate reads the extras and starts the first load, and each load fills
 * the views from the fetched OrderInfo and rewires both action buttons. Payment results come back
 * as an OrderListChangedEvent on EventBus, and any such event triggers a reload, so the register
 * call in onCreate pairs with the unregister call in onDestroy. When opened with PAY_NOW, the
 * first load goes straight to PayActivity and back navigation leads to SelectGoodsActivity.
 */
package com.selrilix.shops.ui.purchaseorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.PurchaseOrderDetailBinding
import com.selrilix.shops.event.OrderListChangedEvent
import com.selrilix.shops.teashops.entity.OrderInfo
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.ui.common.GoodsAdapter
import com.selrilix.shops.ui.invoice.InvoiceInfoActivity
import com.selrilix.shops.ui.pay.PayActivity
import com.selrilix.shops.ui.selectgoods.SelectGoodsActivity
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("MemberVisibilityCanBePrivate")
class PurchaseOrderDetailActivity : BaseBarActivity() {

    /**
     * Set only from the ORDER_ID extra; every load reads it, so no load may start before onCreate
     * assigns it.
     */
    private lateinit var orderId: String
    /**
     * Decides both the automatic jump to payment on the first load and where back navigation
     * leads.
     */
    private var payNow = false
    /**
     * Assigned only after a successful load that returns data, which is why onBackPressed checks
     * isInitialized.
     */
    private lateinit var orderInfo: OrderInfo

    private lateinit var binding: PurchaseOrderDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PurchaseOrderDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Without an ORDER_ID extra, onCreate stops here: nothing is loaded and the activity never
        // registers with EventBus.
        val id = intent.getStringExtra("ORDER_ID") ?: return
        orderId = id
        payNow = intent.getBooleanExtra("PAY_NOW", false)

        getOrderInfo(true)

        EventBus.getDefault().register(this)
    }

    /**
     * Fetches the order in a lifecycle-bound coroutine and then fills every view from it; it runs
     * once from onCreate and again on each OrderListChangedEvent, rebuilding the adapter and
     * listeners each time.
     */
    private fun getOrderInfo(checkPayNow: Boolean) {
        lifecycleScope.launchWhenCreated {
            val result = goodsRepository.purOrderDetail(orderId)
            // On failure the server message is toasted and the views keep what an earlier load put
            // there.
            if (!result.isSuccess) {
                Toasty.error(this@PurchaseOrderDetailActivity, result.message).show()
                return@launchWhenCreated
            }
            // A successful result with null data ends the load silently.
            val info = result.data ?: return@launchWhenCreated
            orderInfo = info
            // Only on the first load: a freshly placed order goes straight to payment
            if (payNow && checkPayNow) {
                startActivityForResult(
                    PayActivity.Launcher.createIntent(
                        this@PurchaseOrderDetailActivity,
                        orderInfo
                    ), 0xff01
                )
                // Routes the toolbar's back arrow through onBackPressed, so it also returns to
                // goods selection instead of just finishing.
                toolbar.setNavigationOnClickListener {
                    onBackPressed()
                }
            }

            binding.state.text = orderInfo.stateStr

            binding.receiverName.text = orderInfo.receiptAddress.name
            binding.address.text = orderInfo.receiptAddress.address
            binding.phone.text = orderInfo.receiptAddress.myPhone

            binding.message.text = orderInfo.remarks ?: ""

            binding.invoiceInfo.apply {
                // Without an invoice the row also loses its compound drawables; with one, tapping
                // it opens InvoiceInfoActivity for that invoice.
                if (orderInfo.invoice == null) {
                    text = "无发票"
                    setCompoundDrawables(null, null, null, null)
                } else {
                    text = "已申请"
                    setOnClickListener {
                        startActivity(
                            InvoiceInfoActivity.Launcher.createIntent(
                                this@PurchaseOrderDetailActivity,
                                orderInfo.invoice
                            )
                        )
                    }
                }
            }

            // Amounts use two decimals, so an expressFee of 8.5 is shown as ¥8.50.
            binding.express.text = "¥%.2f".format(orderInfo.expressFee)
            binding.totalPrice.text = "¥%.2f".format(orderInfo.totalPrice)
            binding.actualPrice.text = "¥%.2f".format(orderInfo.actualPrice)

            binding.orderId.text = orderInfo.id
            binding.orderTime.text = orderInfo.orderTime

            binding.recyclerView.adapter = GoodsAdapter(
                orderInfo.goodsList,
                Glide.with(this@PurchaseOrderDetailActivity)
            )

            // Only states 1 and 3 show the buttons: state 1 pairs a cancel dialog with payment,
            // and state 3 pairs the logistics page with a receive-goods confirmation dialog.
            if (orderInfo.state == 1) {
                binding.cancelButton.run {
                    text = "取消订单"
                    isVisible = true
                    setOnClickListener {
                        CancelOrderDialogFragment.newInstance(
                            orderInfo.id
                        ).show(supportFragmentManager, null)
                    }
                }
                binding.confirmButton.run {
                    text = "付款"
                    isVisible = true
                    setOnClickListener {
                        // Uses the same request code as the automatic launch, so onActivityResult
                        // handles both paths alike.
                        this@PurchaseOrderDetailActivity.startActivityForResult(
                            PayActivity.Launcher.createIntent(it.context, orderInfo),
                            0xff01
                        )
                    }
                }
            } else if (orderInfo.state == 3) {
                binding.cancelButton.run {
                    text = "查看物流"
                    isVisible = true
                    setOnClickListener(LogisticsOpener)
                }
                binding.confirmButton.run {
                    text = "确认收货"
                    isVisible = true
                    setOnClickListener {
                        ReceiveGoodsConfirmDialogFragment.newInstance(
                            orderInfo.id
                        ).show(supportFragmentManager, null)
                    }
                }
            } else {
                // Hiding both buttons here also clears buttons that an earlier load showed, if the
                // state has since changed.
                binding.cancelButton.isVisible = false

                binding.confirmButton.isVisible = false

            }

        }
    }

    /**
     * Delivered on the main thread because the reload touches views; passing false keeps a refresh
     * from reopening payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOrderListChange(orderListChanged: OrderListChangedEvent) {
        getOrderInfo(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful payment is broadcast instead of reloaded directly; this activity's own
        // subscriber then receives the event and reloads.
        if (requestCode == 0xff01 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(OrderListChangedEvent())
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Opened right after placing an order: return to goods selection instead
        if (payNow && ::orderInfo.isInitialized) {
            // CLEAR_TOP finishes the activities stacked above an existing SelectGoodsActivity,
            // this one included, instead of adding another copy on top.
            val intent = Intent(this, SelectGoodsActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object Launcher {

        /**
         * payNow defaults to false; pass true to open payment as soon as the order loads.
         */
        fun createIntent(
            context: Context,
            orderId: String,
            payNow: Boolean = false
        ): Intent {
            return Intent(context, PurchaseOrderDetailActivity::class.java).apply {
                putExtra("ORDER_ID", orderId)
                putExtra("PAY_NOW", payNow)
            }
        }
    }
}
