/*
 * Draws one purchase order row and turns its buttons into view-model updates that the hosting
 * screen observes. The row and cover click handlers are set once in init and read whichever order
 * is currently bound. bind rewrites the text, button labels, visibility and per-state listeners
 * each time the holder is reused. The nested goods list shares one mutable list with its adapter,
 * which is refilled on every bind.
 */
package com.selrilix.shops.ui.purchaseorder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.PurchaseOrderInfoListItemBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.teashops.entity.OrderInfo
import com.selrilix.shops.ui.common.GoodsAdapter

class PurchaseOrderViewHolder(
    val viewModel: PurchaseOrderViewModel,
    private val binding: PurchaseOrderInfoListItemBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(
    binding.root
) {
    /**
     * Null until the first bind; while it is null, the click handlers return early.
     */
    private var orderInfo: OrderInfo? = null
    private val goodsList = ArrayList<Goods>()

    init {

        // GoodsAdapter gets this same list instance, so refilling it in bind changes what the
        // inner list shows.
        binding.recyclerView.adapter = GoodsAdapter(goodsList, glide)

        // Tapping the cover view opens the order detail, just as tapping the row does.
        binding.recyclerViewCover.setOnClickListener {
            val orderId = orderInfo?.id ?: return@setOnClickListener
            val context = it.context
            context.startActivity(
                PurchaseOrderDetailActivity.Launcher.createIntent(
                    it.context,
                    orderId
                )
            )
        }

        binding.root.setOnClickListener {
            val orderId = orderInfo?.id ?: return@setOnClickListener
            val context = it.context
            context.startActivity(
                PurchaseOrderDetailActivity.Launcher.createIntent(
                    it.context,
                    orderId
                )
            )
        }
    }

    fun bind(orderInfo: OrderInfo) {
        // Stored so the init handlers open the order now shown and not the first one bound.
        this.orderInfo = orderInfo

        binding.orderId.text = orderInfo.id
        binding.orderTime.text = orderInfo.orderTime
        binding.receiverName.text = orderInfo.receiptAddress.name
        binding.state.text = orderInfo.stateStr


        // Formats to two decimals; for example, 12.5 shows as ¥12.50.
        binding.price.text = "¥%.2f".format(orderInfo.actualPrice)

        // Only states 1 and 3 show buttons. Their listeners are replaced on each bind, so a reused
        // holder never acts on the previous order.
        if (orderInfo.state == 1) {
            binding.cancelBtn.text = "取消订单"
            binding.confirmBtn.text = "付款"
            binding.cancelBtn.visibility = View.VISIBLE
            binding.confirmBtn.visibility = View.VISIBLE

            // Cancelling is reported by putting the order id into errorMessage.
            binding.cancelBtn.setOnClickListener {
                // 取消订单
                viewModel.errorMessage.value = orderInfo.id
            }

            // Setting selectedOrder hands the whole order to the payment flow.
            binding.confirmBtn.setOnClickListener {
                // 付款
                viewModel.selectedOrder.value = orderInfo
            }

        } else if (orderInfo.state == 3) {
            binding.cancelBtn.text = "查看物流"
            binding.confirmBtn.text = "确认收货"
            binding.cancelBtn.visibility = View.VISIBLE
            binding.confirmBtn.visibility = View.VISIBLE
            // The shared listener opens the logistics page without passing any order id.
            binding.cancelBtn.setOnClickListener(LogisticsClickListener)

            // Confirming receipt is reported by putting the order id into noticeMessage.
            binding.confirmBtn.setOnClickListener {
                // 确认收货
                viewModel.noticeMessage.value = orderInfo.id
            }

        } else {
            // The hidden buttons keep their old listeners, but GONE views receive no clicks.
            binding.cancelBtn.visibility = View.GONE
            binding.confirmBtn.visibility = View.GONE
        }


        goodsList.clear()
        goodsList.addAll(orderInfo.goodsList)
        // No diff is computed, so the whole inner list is redrawn.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
