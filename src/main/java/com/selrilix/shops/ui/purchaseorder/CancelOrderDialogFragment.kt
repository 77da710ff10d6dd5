/*
 * Asks the user to confirm cancelling one order and, once confirmed, asks the repository to change
 * that order's state to 8. newInstance stores the order id in the arguments under ORDER_ID, and
 * the positive button reads it back from there. On success the dialog posts OrderListChangedEvent
 * on the default EventBus so subscribers such as the order activity can refresh, and on failure it
 * shows an error toast.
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

class CancelOrderDialogFragment: BaseDialogFragment() {
    companion object {
        /**
         * Use this instead of the bare constructor, because the confirm handler quietly does
         * nothing when ORDER_ID is missing from the arguments.
         */
        fun newInstance(orderId: String): CancelOrderDialogFragment {
            val fragment =
                CancelOrderDialogFragment()
            val bundle = Bundle()
            bundle.putString("ORDER_ID", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage("确定要取消订单吗？")
            .setNegativeButton("取消") { _,_->
                dismissAllowingStateLoss()
            }
            .setPositiveButton("确定") { _,_ ->
                // The dialog is gone by the time the answer comes: its activity shows the failure.
                val activity = requireActivity()
                activity.lifecycleScope.launchWhenCreated {
                    // A missing id ends the coroutine before the progress dialog is shown, so
                    // nothing is left open.
                    val orderId = arguments?.getString("ORDER_ID") ?: return@launchWhenCreated
                    ProgressDialogManager.showProgress(requireActivity().supportFragmentManager)
                    val result = goodsRepository().purOrderChangeState(
                        orderId,
                        8
                    )
                    // The progress dialog is dismissed before the result is checked, so it closes
                    // on both success and failure.
                    ProgressDialogManager.dismissProgress()
                    if (result.isSuccess) {
                        EventBus.getDefault().post(
                            OrderListChangedEvent()
                        )
                        dismissAllowingStateLoss()
                    }else {
                        Toasty.error(activity, "取消订单失败").show()
                    }
                }
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
