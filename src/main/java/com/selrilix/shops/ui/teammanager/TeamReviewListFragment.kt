/*
 * Pages the pending applications of one team type. newInstance stores the type under team_type,
 * and onViewCreated reads it back and passes it to the view model's search. The view model's
 * pagingData flow then feeds TeamReviewAdapter. The adapter's load states drive the refresh
 * spinner, the error toasts and the empty-data layout, and a pull reloads from the first page.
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
import com.selrilix.shops.binding.TeamReviewListFragmentBinding
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collectLatest

/**
 * One tab of TeamReviewFragment: the applications of one team type that wait for review. A tap
 * opens TeamInfoReviewFragment.
 */
class TeamReviewListFragment : BaseFragment2() {

    companion object {
        /**
         * The type goes into the arguments, which are kept when the fragment is recreated; the
         * pager passes 0 or 1.
         */
        fun newInstance(teamType: Int): TeamReviewListFragment {
            return TeamReviewListFragment().apply {
                arguments = Bundle().apply { putInt("team_type", teamType) }
            }
        }
    }

    private lateinit var binding: TeamReviewListFragmentBinding
    private lateinit var adapter: TeamReviewAdapter
    /**
     * Each tab is its own fragment, so each has its own view model.
     */
    private val viewModel by viewModels<TeamReviewListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamReviewListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)
        adapter = TeamReviewAdapter(Glide.with(this))
        binding.list.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        binding.list.adapter = adapter.withLoadStateHeaderAndFooter(
            PagingLoadStateAdapter(adapter), PagingLoadStateAdapter(adapter)
        )
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
        // Tied to the view's lifecycle, so collection stops when the page's view is destroyed
        // while the fragment stays in the pager.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                binding.swipeRefresh.isRefreshing = it.refresh is LoadState.Loading
                if (it.refresh is LoadState.Error) {
                    // Only a failed refresh raises a toast; a failed next page shows its error in
                    // the footer row.
                    ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                }
                // ViewVisibilityUtil uses the load states and the item count to decide whether the
                // empty-data layout shows.
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    binding.emptyDataLayout.root, it, adapter.itemCount
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.pagingData.collectLatest { adapter.submitData(it) }
        }
        // Runs each time the view is created; the other two search arguments are passed as null.
        viewModel.search(requireArguments().getInt("team_type"), null, null)
    }
}
