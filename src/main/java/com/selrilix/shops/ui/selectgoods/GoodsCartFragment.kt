/*
 * Shows the shopping cart as a paged list grouped by shop, wrapping each row in a RadioModel that
 * carries item and group selection. Checked state lives in PurchaseStateCache keyed by purchaseId,
 * so it outlasts refreshes, and updateSummary reads the adapter snapshot against that cache to
 * push a total through viewModel.totalPrice to the price label. The activity-scoped view model's
 * delete and update events refresh the adapter, and its cartGoods event opens the quantity dialog.
 * bindEvents runs initAdapter first because every later handler uses the lateinit adapter.
 */
package com.selrilix.shops.ui.selectgoods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.selrilix.shops.R
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.ui.common.RadioModel
import com.selrilix.shops.util.PurchaseStateCache
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

// 购物车列表
class GoodsCartFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Grouping state for the mapping lambda: the shop of the previous item and its header model,
     * cleared whenever a new PagingData arrives.
     */
    private var shopId: String? = null
    private var selectedItem: RadioModel<GoodsCart>? = null

    /**
     * Scoped to the activity, so every fragment there shares one GoodsCartViewModel, built by this
     * factory with no arguments.
     */
    private val viewModel by activityViewModels<GoodsCartViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsCartViewModel() as T
            }
        }
    }

    private lateinit var adapter: GoodsCartAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.goods_cart_fragment, container, false)
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    /**
     * Only loaded items count: each checked item adds price times num, and any unchecked one
     * clears allCheck. For example, 12.5 times 2 checked plus one unchecked item gives 25.0 and
     * the select-all label; an empty list gives 0.0 with allCheck still true.
     */
    private fun updateSummary() {
        var allCheck = true
        var totalPrice = 0.0
        adapter.snapshot().items.forEach {
            if (PurchaseStateCache.isPurchaseChecked(it.data.purchaseId)) {
                totalPrice += it.data.price * it.data.num
            } else {
                allCheck = false
            }
        }
        viewModel.totalPrice.value = totalPrice
        requireView().findViewById<TextView>(R.id.select_all_button).text = if (allCheck) "全不选" else "全选"
    }

    private fun initAdapter() {
        val glide = Glide.with(requireContext())
        adapter = GoodsCartAdapter(glide, viewModel)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter.withLoadStateHeaderAndFooter(
            header = PagingLoadStateAdapter(adapter),
            footer = PagingLoadStateAdapter(adapter)
        )

        // Pull-to-refresh stays disabled during normal loads and is re-enabled only after a
        // refresh error, so the user can retry by swiping.
        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
                    isRefreshing = it.refresh is LoadState.Loading
                    isEnabled = false
                }
                if (it.refresh is LoadState.Error) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = true
                    com.blankj.utilcode.util.ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                }

                // Toggles the empty-data view from the load state and the current item count.
                ViewVisibilityUtil.setVisibilityForEndOfPagination(requireView().findViewById<View>(R.id.empty_data_layout), it, adapter.itemCount)
            }
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest drops an older PagingData when a new one arrives, and the grouping
            // state is reset so a new list starts with a fresh header.
            viewModel.pagingData.collectLatest {
                shopId = null
                selectedItem = null
                adapter.submitData(
                    it.map { data ->
                        // the first item of each shop carries the shop-level selection state
                        if (data.bsId != shopId) {
                            shopId = data.bsId
                            val isSelected = PurchaseStateCache.isPurchaseChecked(data.purchaseId)
                            // The header's group flag starts as its own checked state.
                            selectedItem = RadioModel(data, isSelected, isGroupSelected = isSelected, isGroup = true)
                            selectedItem!!
                        } else {
                            val isSelected = PurchaseStateCache.isPurchaseChecked(data.purchaseId)
                            if (!isSelected) {
                                // Any unchecked item in the same shop clears the header's group
                                // flag: checked, checked, unchecked in one shop leaves the header
                                // at false.
                                selectedItem?.isGroupSelected = false
                            }
                            RadioModel(data, isSelected, isGroupSelected = false, isGroup = false)
                        }
                    }
                )
            }
        }

        // Recomputes the summary once each time a refresh finishes; distinctUntilChangedBy skips
        // emissions whose refresh state did not change.
        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter {
                    it.refresh is LoadState.NotLoading
                }
                .collect {
                    updateSummary()
                }
        }

        // Deleting or changing goods reloads the list from the paging source.
        viewModel.deletedGoods.observe(viewLifecycleOwner) {
            adapter.refresh()
        }
        viewModel.updatedGoods.observe(viewLifecycleOwner) {
            adapter.refresh()
        }
        viewModel.cartGoods.observe(viewLifecycleOwner) {
            GoodsCartGoodsNumFragment.newInstance(it).show(parentFragmentManager, "GoodsCartGoodsNumFragment")
        }
    }

    private fun bindEvents() {
        initAdapter()

        // The label doubles as the mode: if updateSummary set the select-all text, every loaded
        // item and the cache are checked, otherwise all are cleared.
        requireView().findViewById<TextView>(R.id.select_all_button).setOnClickListener {
            if ("全选" == requireView().findViewById<TextView>(R.id.select_all_button).text) {
                adapter.snapshot().items.forEach { 
                    it.isGroupSelected = true
                    it.isSelected = true
                    PurchaseStateCache.setPurchaseChecked(it.data.purchaseId, true)
                }
            } else {
                adapter.snapshot().items.forEach { 
                    it.isGroupSelected = false
                    it.isSelected = false
                    PurchaseStateCache.setPurchaseChecked(it.data.purchaseId, false)
                }
            }
            updateSummary()
            // Rebinds every row with PAYLOAD so the adapter can update selection without a full
            // rebind.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, GoodsCartAdapter.PAYLOAD)
        }

        viewModel.messageEvent.observe(viewLifecycleOwner) { updateSummary() }

        // Uses each row's isSelected, not the cache, to pick items. Ids and quantities are joined
        // in the same order, so selected ids a and b with nums 2 and 1 become "a,b" and "2,1".
        requireView().findViewById<View>(R.id.confirm_button).setOnClickListener {
            val data = adapter.snapshot().items
            if (data.isEmpty()) return@setOnClickListener

            val purchases = ArrayList<String>()
            val nums = ArrayList<String>()
            data.forEach {
                if (it.isSelected) {
                    purchases.add(it.data.purchaseId)
                    nums.add(it.data.num.toString())
                }
            }

            if (purchases.isEmpty()) {
                es.dmoral.toasty.Toasty.info(requireContext(), "选中商品为空").show()
                return@setOnClickListener
            }

            startActivity(ConfirmGoodsCartActivity.createIntent(
                    requireContext(), purchases.joinToString(","), nums.joinToString(",")))
        }
        viewModel.totalPrice.observe(viewLifecycleOwner) {
            // A null total shows as zero; 25.0 is shown as ￥25.00.
            requireView().findViewById<TextView>(R.id.total_price).text = String.format("￥%.2f", it ?: 0.0)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            adapter.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindEvents()
        // Shows the spinner at once, before the first load state arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = GoodsCartFragment()
    }
}
