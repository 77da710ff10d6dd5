/*
 * Shows a paged list of cash history records for one state and lets the user pull to refresh it.
 * The state and a title flag come in as navigation arguments. The view model is built from the
 * state, and its paging stream is fed into the adapter. The adapter's load state then drives the
 * refresh spinner, error toasts, an end-of-list view and a scroll back to the top. The adapter is
 * lateinit and is assigned in initAdapter, so that call must come before anything uses it.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.FxsCashHistoryListBinding
import com.selrilix.shops.entity.FxsCashHistoryInfo
import com.selrilix.shops.listener.ItemClickListener
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class FxsCashHistoryListFragment : BaseFragment3() {

    companion object {
        /**
         * Packs the same arguments that navArgs reads, so an instance made directly, outside a
         * navigation graph, still finds state and showTitle.
         */
        fun newInstance(state: String, showTitle: Boolean): FxsCashHistoryListFragment {
            return FxsCashHistoryListFragment().apply {
                arguments = CashHistoryListFragmentArgs(state, showTitle).toBundle()
            }
        }
    }

    private lateinit var binding: FxsCashHistoryListBinding
    private val navArgs: CashHistoryListFragmentArgs by navArgs()
    /**
     * A custom factory is needed because the view model takes the state in its constructor;
     * navArgs is read only when the view model is first created, so arguments must be set by then.
     */
    private val viewModel: CashHistoryViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CashHistoryViewModel(navArgs.state) as T
            }
        }
    }
    private lateinit var adapter: CashHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FxsCashHistoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar().visibility = when (navArgs.showTitle) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        initAdapter()
        binding.refreshLayout.setOnRefreshListener { adapter.refresh() }
    }

    private fun initAdapter() {
        adapter = CashHistoryAdapter(
            Glide.with(requireContext()),
            object : ItemClickListener<FxsCashHistoryInfo> {
                override fun onItemClick(item: FxsCashHistoryInfo) {
                    // The action is resolved against the current destination, so the directions
                    // class must match the host: the list screen when the title is shown, the cash
                    // history screen otherwise.
                    val action = when (navArgs.showTitle) {
                        true -> CashHistoryListFragmentDirections
                            .actionToDetail(item.id)
                        else -> CashHistoryFragmentDirections
                            .actionToDetail(item.id)
                    }
                    findNavController().navigate(action)
                }
            })
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // Header and footer each get their own load state adapter, which shows prepend and append
        // progress or errors around the rows.
        binding.recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            PagingLoadStateAdapter(adapter), PagingLoadStateAdapter(adapter)
        )
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                binding.refreshLayout.isRefreshing = it.refresh is LoadState.Loading
                if (it.refresh is LoadState.Error) {
                    com.blankj.utilcode.util.ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                }
                // The item count lets the helper tell an empty result apart from a finished list
                // that has rows.
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    binding.includedList.root,
                    it,
                    adapter.itemCount
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops the submission of an older PagingData as soon as a newer one
            // arrives.
            viewModel.getPagingData().collectLatest {
                adapter.submitData(it)
            }
        }
        // Scroll back to the top whenever a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Only changes in refresh state pass, and only NotLoading is kept. So a Loading to
            // NotLoading change scrolls once, while later append updates, which leave refresh at
            // NotLoading, are ignored.
            adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
