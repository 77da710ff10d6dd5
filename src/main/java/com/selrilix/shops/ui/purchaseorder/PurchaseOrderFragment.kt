/*
 * Shows a paged list of purchase orders, optionally limited to one order state taken from the
 * fragment arguments. After the view exists, onActivityCreated reads that state, builds the
 * adapter, wires the view model's paging flow into it and then requests pages. Load states drive
 * error toasts, the end-of-list view and, for the unfiltered list, a posted total count. An
 * OrderListChangedEvent on the EventBus refreshes the list, and a successful return from the
 * payment screen posts that event.
 */
package com.selrilix.shops.ui.purchaseorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.ui.pay.PayActivity
import com.selrilix.shops.util.ViewVisibilityUtil
import com.selrilix.shops.binding.PurchaseOrderFragmentBinding
import com.selrilix.shops.event.OrderListChangedEvent
import com.selrilix.shops.event.OrderStateTotalCountEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchaseOrderFragment : BaseFragment2() {
    companion object {
        /**
         * A null state leaves out the "STATE" key entirely, so the -1 default in onActivityCreated
         * maps it back to null.
         */
        fun newInstance(state: Int?): PurchaseOrderFragment {
            return PurchaseOrderFragment().also {
                val arg = Bundle()
                if (state != null)
                    arg.putInt("STATE", state)
                it.arguments = arg
            }
        }
    }

    private var binding: PurchaseOrderFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding: PurchaseOrderFragmentBinding
        get() = binding!!

    private val viewModel by viewModels<PurchaseOrderViewModel>()
    private var state: Int? = null
    private lateinit var adapter: PurchaseOrderAdapter

    private fun initAdapter() {
        adapter = PurchaseOrderAdapter(
            viewModel,
            Glide.with(requireContext())
        )

        requireBinding.recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            header = PagingLoadStateAdapter(adapter),
            footer = PagingLoadStateAdapter(adapter)
        )

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops handling of an older load state when a newer one arrives; a
            // refresh error shows its message, and the end-of-pagination view is toggled from the
            // load states and the current item count.
            adapter.loadStateFlow.collectLatest { loadStates ->
                (loadStates.refresh as? LoadState.Error)?.let {
                    ToastUtils.showShort(it.error.message)
                }
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    requireBinding.includedList.root,
                    loadStates,
                    adapter.itemCount
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.pagingOrders.collectLatest {
                adapter.submitData(it)
            }
        }

        // Report the total count once a refresh has finished loading (only for the unfiltered list)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Keying on refresh alone ignores changes that only touch append or prepend, so each
            // finished refresh is reported at most once.
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    if (state == null) {
                        EventBus.getDefault().post(
                            OrderStateTotalCountEvent(
                                total = adapter.snapshot().takeIf { it.isNotEmpty() }
                                    ?.let { it[0]?.total } ?: 0
                            )
                        )
                    }
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOrderListChange(orderListChanged: OrderListChangedEvent) {
        // Reloads from the first page, which also produces a new NotLoading refresh and so another
        // total-count post.
        adapter.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Paired with unregister in onDestroyView, so events arrive only while the view and
        // adapter exist.
        EventBus.getDefault().register(this)

        // Example: newInstance(null) stores no key, getInt returns -1 and state becomes null,
        // meaning no filter; a stored state of -1 would also become null.
        state = arguments?.getInt("STATE", -1).takeIf { it != -1 }

        initAdapter()

        viewModel.errorMessage.observe(this) { message ->
            CancelOrderDialogFragment.newInstance(message)
                .show(parentFragmentManager, null)
        }

        viewModel.noticeMessage.observe(this) { message ->
            ReceiveGoodsConfirmDialogFragment.newInstance(message)
                .show(parentFragmentManager, null)
        }

        // Each selected order opens the payment screen under request code 65281, which
        // onActivityResult matches.
        viewModel.selectedOrder.observe(viewLifecycleOwner) { order ->
            startActivityForResult(
                PayActivity.Launcher.createIntent(requireContext(), order),
                65281
            )
        }

        viewModel.requestPage(state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val RESULT_OK = Activity.RESULT_OK
        when (requestCode) {
            65281 -> {
                // Only a successful payment posts the event; this fragment receives it too and
                // refreshes its own list.
                if (resultCode == RESULT_OK) {
                    EventBus.getDefault().post(OrderListChangedEvent())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PurchaseOrderFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Unregistering before binding is cleared stops a late event from refreshing an adapter
        // whose view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        binding = null
    }
}
