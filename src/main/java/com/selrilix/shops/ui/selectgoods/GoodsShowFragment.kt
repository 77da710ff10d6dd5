/*
 * Shows a paged list of goods with a search box and three sort toggles, and reloads it whenever
 * the search or sort changes. Every search or sort action ends in fetchGoods, which passes the
 * current text, sort field, sort order and the type id from the arguments to the view model's
 * search. The view model's pagingData flow feeds the paging adapter, and the adapter's load states
 * drive the refresh spinner, the error toasts, the search bar's visibility and a scroll back to
 * the top. The view binding is only valid between onCreateView and onDestroyView, and
 * onActivityCreated sets up the listeners before it asks for the first page.
 */
package com.selrilix.shops.ui.selectgoods

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.selrilix.shops.R
import com.selrilix.shops.binding.GoodsShowFragmentBinding
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class GoodsShowFragment : BaseFragment2(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed.
     */
    private var binding: GoodsShowFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView. The collectors below run in
     * viewLifecycleOwner's scope, which is cancelled together with the view.
     */
    private val requireBinding: GoodsShowFragmentBinding
        get() = binding!!

    /**
     * The factory builds the view model with no arguments. It is scoped to this fragment, so it
     * survives view recreation.
     */
    private val viewModel: GoodsShowViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsShowViewModel() as T
            }
        }
    }

    private lateinit var adapter: GoodsPagingAdapter
    /**
     * Updated on every edit by the TextWatcher but read only in fetchGoods, so typing alone does
     * not start a search.
     */
    private var searchText: String? = null
    /**
     * Sort field as sent to search: 0 add time, 1 sales, 2 price. sortAscending is 1 or 0 from the
     * arrow toggle, and both start at 0 for the first fetch.
     */
    private var sortType = 0
    private var sortAscending = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GoodsShowFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    private fun initAdapter() {
        val glide = com.bumptech.glide.Glide.with(requireContext())
        adapter = GoodsPagingAdapter(glide)
        requireBinding.list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // The RecyclerView gets the wrapped adapter with load-state header and footer rows.
        // refresh, submitData and itemCount still go through the inner paging adapter.
        requireBinding.list.adapter = adapter.withLoadStateHeaderAndFooter(
            header = PagingLoadStateAdapter(adapter),
            footer = PagingLoadStateAdapter(adapter)
        )
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest { loadState ->
                // Show the refresh indicator while list items are loading.
                requireBinding.swipeRefresh.isRefreshing = loadState.refresh is LoadState.Loading
                // Show the error message if the refresh fails.
                if (loadState.refresh is LoadState.Error) {
                    com.blankj.utilcode.util.ToastUtils.showShort((loadState.refresh as LoadState.Error).error.message)
                }
                // Uses the inner adapter's itemCount, which leaves out the header and footer rows.
                ViewVisibilityUtil.setVisibilityForEndOfPagination(requireBinding.searchBar.root, loadState, adapter.itemCount)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops the submission of an older PagingData as soon as a new search
            // emits.
            viewModel.pagingData.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
        // Fires only when the refresh state changes and lands on NotLoading, so the list jumps to
        // the first item once a new search or sort has finished loading. Appending more pages does
        // not trigger it.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow
                    .distinctUntilChangedBy { loadState -> loadState.refresh }
                    .filter { loadState -> loadState.refresh is LoadState.NotLoading }
                    .collect { requireBinding.list.scrollToPosition(0) }
        }
    }


    private fun initListeners() {
        // All three arrows start disabled, and onClick enables only the arrow of the active sort.
        requireBinding.sortLayout.imageAddtimeSort.isEnabled = false
        requireBinding.sortLayout.imageSalesSort.isEnabled = false
        requireBinding.sortLayout.imagePriceSort.isEnabled = false
        requireBinding.sortLayout.addtimeSort.setOnClickListener(this)
        requireBinding.sortLayout.trendsSort.setOnClickListener(this)
        requireBinding.sortLayout.salesSort.setOnClickListener(this)
        requireBinding.searchButton.setOnClickListener(this)
        // The keyboard's Go action runs the search, and returning true consumes the action.
        requireBinding.searchInput.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                fetchGoods()
                true
            } else false
        }
        // Reacts only to ACTION_DOWN, so a hardware Enter press searches once rather than also on
        // key up.
        requireBinding.searchInput.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                fetchGoods()
                true
            } else false
        }
        requireBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchText = s.toString()
            }
        })
        // Init adapter
        initAdapter()
        // Reloads with the view model's current query, so text typed since the last search is not
        // applied.
        requireBinding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
    }

    private fun fetchGoods() {
        // The type id is null when the fragment was created without one in its arguments.
        viewModel.search(searchText, sortAscending, sortType, arguments?.getString(TYPE_ID))
    }

    /**
     * The first fetch uses the defaults: null search text, sortType 0, sortAscending 0.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        fetchGoods()
    }

    override fun onClick(v: View) {
        // The default is 1, and it becomes 0 only when the tapped arrow was already selected.
        // Example: a first tap on add time selects the arrow and sends 1, a second tap deselects
        // it and sends 0.
        var order = 1
        when (v.id) {
            R.id.search_button -> fetchGoods()
            R.id.addtime_sort -> {
                // 排序字段 0上新时间 1销量 2价格
                sortType = 0
                requireBinding.sortLayout.imageAddtimeSort.isEnabled = true
                requireBinding.sortLayout.imageSalesSort.isEnabled = false
                requireBinding.sortLayout.imagePriceSort.isEnabled = false
                // The arrow's selected state toggles on each tap and gives the sort order
                if (requireBinding.sortLayout.imageAddtimeSort.isSelected) {
                    requireBinding.sortLayout.imageAddtimeSort.isSelected = false
                    order = 0
                } else {
                    requireBinding.sortLayout.imageAddtimeSort.isSelected = true
                }
                sortAscending = order
                fetchGoods()
            }
            // This button maps to the price sort (sortType 2) and its price arrow.
            R.id.trends_sort -> {
                // 排序字段 0上新时间 1销量 2价格
                sortType = 2
                requireBinding.sortLayout.imageAddtimeSort.isEnabled = false
                requireBinding.sortLayout.imageSalesSort.isEnabled = false
                requireBinding.sortLayout.imagePriceSort.isEnabled = true
                if (requireBinding.sortLayout.imagePriceSort.isSelected) {
                    requireBinding.sortLayout.imagePriceSort.isSelected = false
                    order = 0
                } else {
                    requireBinding.sortLayout.imagePriceSort.isSelected = true
                }
                sortAscending = order
                fetchGoods()
            }
            // Sales sort, sortType 1. Each arrow keeps its own selected state, so switching fields
            // does not reset the other arrows.
            R.id.sales_sort -> {
                // 排序字段 0上新时间 1销量 2价格
                sortType = 1
                requireBinding.sortLayout.imageAddtimeSort.isEnabled = false
                requireBinding.sortLayout.imageSalesSort.isEnabled = true
                requireBinding.sortLayout.imagePriceSort.isEnabled = false
                if (requireBinding.sortLayout.imageSalesSort.isSelected) {
                    requireBinding.sortLayout.imageSalesSort.isSelected = false
                    order = 0
                } else {
                    requireBinding.sortLayout.imageSalesSort.isSelected = true
                }
                sortAscending = order
                fetchGoods()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TYPE_ID = "GOODS_TYPE_ID"

        @Suppress("unused")
        fun newInstance(typeId: String?): GoodsShowFragment {
            val fragment = GoodsShowFragment()
            val args = Bundle()
            typeId?.let { args.putString(TYPE_ID, it) }
            fragment.arguments = args
            return fragment
        }
    }
}
