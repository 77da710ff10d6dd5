/*
 * Asks the user to confirm receipt of the purchase order whose id comes in the ORDER_ID argument.
 * On confirm, a coroutine shows a progress dialog and asks goodsRepository to move the order to
 * state 4. On success it posts OrderListChangedEvent so order lists can refresh, then closes the
 * dialog; on failure it shows an error toast.
 */
package com.selrilix.shops.ui.purchaseorder

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selrilix.shops.event.OrderListChangedEvent
import com.selrilix.shops.ui.base.BaseDialogFragment
import com.selrilix.shops.util.ProgressDialogManager
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus

class ReceiveGoodsConfirmDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Use this factory so that ORDER_ID is set; without it, the confirm handler returns
         * without doing anything.
         */
        fun newInstance(orderId: String): ReceiveGoodsConfirmDialogFragment {
            val dialogFragment = ReceiveGoodsConfirmDialogFragment()
            val args = Bundle()
            args.putString("ORDER_ID", orderId)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("确认收到进货商品吗？")
            .setNegativeButton("取消") { _, _ ->
                dismissAllowingStateLoss()
            }
            .setPositiveButton("确定") { _, _ ->
                // Runs in the activity's scope so the request outlives the dialog
                val activity = requireActivity()
                activity.lifecycleScope.launchWhenCreated {
                    // Read inside the coroutine; a missing id ends it before any progress dialog
                    // appears.
                    val orderId = arguments?.getString("ORDER_ID") ?: return@launchWhenCreated
                    ProgressDialogManager.showProgress(requireActivity().supportFragmentManager)
                    // Suspends until the repository returns; 4 is the state sent for confirmed
                    // receipt.
                    val result = goodsRepository.purOrderChangeState(orderId, 4)
                    // Dismissed before the result is checked, so the progress dialog closes on
                    // both success and failure.
                    ProgressDialogManager.dismissProgress()
                    if (result.isSuccess) {
                        EventBus.getDefault().post(OrderListChangedEvent())
                        dismissAllowingStateLoss()
                    } else {
                        // Uses a fixed message when the result carries none.
                        Toasty.error(activity, result.message ?: "确认收货失败").show()
                    }
                }
            }.create()
    }
}
