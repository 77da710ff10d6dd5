/*
 * Shows a paged, swipe-refreshable list for a shop id and online flag carried in the fragment
 * arguments. newInstance stores both values, and onViewCreated builds the adapter, then reads them
 * back and passes them to the view model's search. The view model's paging flow feeds the adapter,
 * and the adapter's load states drive the refresh spinner, an error toast, the end-of-list view
 * and a scroll to the top. The binding is valid only between onCreateView and onDestroyView.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.TeamFriendOrderListBinding
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class TeamFriendOrderListFragment : BaseFragment2() {
    companion object {
        /**
         * The keys "shopId" and "online" must match the ones read in onViewCreated.
         */
        fun newInstance(shopId: String, online: Boolean): TeamFriendOrderListFragment {
            return TeamFriendOrderListFragment().apply {
                arguments = Bundle().apply {
                    putString("shopId", shopId)
                    putBoolean("online", online)
                }
            }
        }
    }

    private var binding: TeamFriendOrderListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private val requireViewModel: TeamFriendOrderListViewModel by viewModels()
    private lateinit var adapter: FenXiaoShangAdapter


    private fun initAdapter() {
        adapter = FenXiaoShangAdapter(Glide.with(requireContext()))
        requireBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        requireBinding.recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            header = PagingLoadStateAdapter(adapter),
            footer = PagingLoadStateAdapter(adapter)
        )
        // The collectors run in the view lifecycle scope, so they stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest { loadState ->
                requireBinding.swipeRefresh.isRefreshing = loadState.refresh is LoadState.Loading
                if (loadState.refresh is LoadState.Error) {
                    // Only refresh errors are toasted here; append and prepend states go to the
                    // header and footer adapters.
                    ToastUtils.showShort((loadState.refresh as LoadState.Error).error.message)
                }
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    requireBinding.includedLayout.root,
                    loadState,
                    adapter.itemCount
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous submitData when the view model emits new
            // PagingData.
            requireViewModel.getPagingData().collectLatest { adapter.submitData(it) }
        }

        // Scroll back to the top once a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Filtering on changes to refresh means the scroll fires once per Loading to
            // NotLoading change; later append emissions with refresh still NotLoading are dropped.
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    requireBinding.recyclerView.scrollToPosition(0)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TeamFriendOrderListBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()

        requireBinding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
        // Without a shopId, search is never called and the list stays empty.
        val shopId = requireArguments().getString("shopId") ?: return
        val online = requireArguments().getBoolean("online")
        requireViewModel.search(shopId, online)
    }
}
