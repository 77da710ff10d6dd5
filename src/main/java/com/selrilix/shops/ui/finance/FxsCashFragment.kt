/*
 * Shows a paged list of commission rows that can be pulled to refresh. The view model's pagingData
 * flow feeds CashInfoAdapter through submitData. The adapter's loadStateFlow drives the refresh
 * spinner and the error toasts, and through ViewVisibilityUtil it sets the visibility of the
 * toolbar include. A pull calls adapter.refresh(), which reloads from the first page.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.R
import com.selrilix.shops.binding.FragmentFxsCashBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collectLatest

/**
 * 分销商提成 (shop admins): each distributor's commission balance and what it has withdrawn.
 */
class FxsCashFragment : BaseFragment3() {

    private lateinit var binding: FragmentFxsCashBinding
    private lateinit var adapter: CashInfoAdapter
    /**
     * Scoped to this fragment, so the pager and its loaded pages outlive a configuration change.
     */
    private val viewModel by viewModels<CashListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFxsCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the toolbar arrow to go up in the navigation graph.
        toolbar()
        bindViewModel(viewModel)
        // The base binding keeps only the empty-data include; the list and its refresh layout are
        // looked up by id.
        val list = view.findViewById<RecyclerView>(R.id.list)
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        adapter = CashInfoAdapter(Glide.with(this))
        list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // One adapter backs both rows, so retry from either repeats the failed load; the header
        // follows the prepend state and the footer the append state.
        list.adapter = adapter.withLoadStateHeaderAndFooter(
            PagingLoadStateAdapter(adapter), PagingLoadStateAdapter(adapter)
        )
        swipeRefresh.setOnRefreshListener { adapter.refresh() }
        // collectLatest drops a handler still running when a newer load state arrives. Only the
        // refresh state sets the spinner, so loading more pages leaves it off.
        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                swipeRefresh.isRefreshing = it.refresh is LoadState.Loading
                if (it.refresh is LoadState.Error) {
                    // Only a failed first load or refresh raises a toast; a failed next page shows
                    // its error in the footer row.
                    ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                }
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    binding.toolbarInclude.root, it, adapter.itemCount
                )
            }
        }
        // Each new PagingData replaces the one before; collectLatest cancels the old submitData,
        // which stays suspended while its data is in use.
        lifecycleScope.launchWhenCreated {
            viewModel.pagingData.collectLatest { adapter.submitData(it) }
        }
    }
}
