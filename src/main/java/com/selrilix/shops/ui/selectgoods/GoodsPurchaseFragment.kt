/*
 * Shows a paged list of goods that the user can search, sort by one of three columns and tick,
 * then sends the ticked goods with their quantities through the view model. onActivityCreated
 * wires the views and runs the first search. Each search goes through loadGoods to
 * viewModel.search, and pagingFlow delivers the results, which are wrapped in RadioModel and
 * submitted to the adapter. The adapter's load states drive the refresh spinner, error toasts, the
 * empty layout and scrolling back to the top. The fields searchKeyword, sortField and sortSelected
 * are shared state, written by the listeners and read by loadGoods.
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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.selrilix.shops.R
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.ui.common.RadioModel
import com.selrilix.shops.util.ProgressDialogManager
import com.selrilix.shops.util.ViewVisibilityUtil
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class GoodsPurchaseFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Null until the search box is first edited, then the box's current text; clearFilters resets
     * it to empty.
     */
    private var searchKeyword: String? = null
    /**
     * Sort column chosen in onClick: 0 for add time, 1 for total sales, 2 for retail price.
     */
    private var sortField = 0
    /**
     * Sort direction sent to search: 1 when the tapped column's arrow has just become selected, 0
     * when it has just become unselected or after clearFilters.
     */
    private var sortSelected = 0

    /**
     * Assigned in initRecyclerView; the submit and refresh listeners read it only when they fire,
     * after initView has finished.
     */
    private lateinit var adapter: GoodsPurchaseAdapter

    private val viewModel: GoodsPurchaseViewModel by viewModels { ViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.goods_purchase_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ignores modelClass and always builds GoodsPurchaseViewModel with no arguments, so the
     * unchecked cast holds only because the viewModels delegate above asks for that class.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GoodsPurchaseViewModel() as T
        }
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)

        val requestManager = Glide.with(requireContext())
        adapter = GoodsPurchaseAdapter(requestManager)
        val header = PagingLoadStateAdapter(adapter)
        val footer = PagingLoadStateAdapter(adapter)
        // 两者相同的分页适配器，为了赋值给adapter
        recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(header = header, footer = footer)

        // The spinner shows only while refresh is Loading, and a refresh error becomes a short
        // toast with its message.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = it.refresh is LoadState.Loading
                if (it.refresh is LoadState.Error) {
                    ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                }
                // adapter.itemCount 不包括header和footer
                // it.append是尾部情况，it.refresh是第一次加载
                val emptyLayout = requireView().findViewById<View>(R.id.empty_data_layout)
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    emptyLayout, it, adapter.itemCount
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous submitData whenever a new PagingData arrives, so
            // only the latest search fills the list.
            viewModel.pagingFlow
                .collectLatest {
                adapter.submitData(
                    it.map { RadioModel(it) }
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            //回到顶部
            adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }.filter {
                // distinctUntilChangedBy passes on only changes of the refresh state, so append
                // loads never scroll; for example, refresh going from Loading to NotLoading
                // scrolls to row 0 once.
                it.refresh is LoadState.NotLoading
            }.collect {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            }
        }

    }

    private fun initView(){
        // All three sort arrows start disabled; onClick enables only the arrow of the tapped
        // column.
        requireView().findViewById<ImageView>(R.id.image_addtime_sort).isEnabled = false
        requireView().findViewById<ImageView>(R.id.image_sales_sort).isEnabled = false
        requireView().findViewById<ImageView>(R.id.image_price_sort).isEnabled = false
        requireView().findViewById<LinearLayout>(R.id.addtime).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.totalsale).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.retailprice).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.searchBtn).setOnClickListener(this)

        val inputEditText = requireView().findViewById<TextInputEditText>(R.id.searchInput)
        // The IME GO action and a hardware Enter key-down both run a search with the stored
        // keyword; returning true consumes the event.
        inputEditText.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_GO){
                loadGoods()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        inputEditText.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                loadGoods()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        inputEditText.addTextChangedListener( object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Typing only stores the text, and a search runs only on GO, Enter or the search
            // button.
            override fun afterTextChanged(editable: Editable?) {
                searchKeyword = editable.toString()

            }

        } )

        requireView().findViewById<MaterialButton>(R.id.cancel).setOnClickListener { clearFilters() }
        requireView().findViewById<MaterialButton>(R.id.submit).setOnClickListener {
            lifecycleScope.launchWhenCreated {
                // The snapshot holds only rows that are already loaded, so a ticked item counts
                // only once it has been paged in; the list order is kept.
                val selected = adapter.snapshot().items.filter { it.isSelected }.map { it.data }
                if(selected.isEmpty()){
                    Toasty.info(requireContext(), "\u8fdb\u8d27\u5546\u54c1\u4e0d\u80fd\u4e3a\u7a7a").show()
                    return@launchWhenCreated
                }
                val dialogFragment = ProgressDialogManager.showProgress(parentFragmentManager)
                // goodsIds and nums are parallel lists: index i of each belongs to the same
                // selected item.
                val goodsIds = selected.map { it.id }
                val nums = selected.map { it.num }
                val apiResult = viewModel.fetchGoodsPage(goodsIds, nums)
                // The progress dialog is closed before the result is checked, on success and on
                // failure alike.
                ProgressDialogManager.dismissProgress(dialogFragment)
                if(apiResult.isSuccess()){
                    // On success the filters are reset and a fresh search starts, which submits
                    // new paging data to the list.
                    clearFilters()
                    Toasty.success(requireContext(), apiResult.getMessage()).show()
                } else {
                    Toasty.error(requireContext(), apiResult.getMessage()).show()
                }
            }

        }

        initRecyclerView()

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            // Reloads the current paging data with the keyword and sort already in effect.
            adapter.refresh()
        }
    }

    /**
     * Resets the keyword, sort column, direction and every arrow's enabled state, then reloads;
     * each arrow keeps its selected state, so the next tap on a column still flips from its last
     * direction.
     */
    private fun clearFilters() {
        requireView().findViewById<TextInputEditText>(R.id.searchInput).setText("")
        searchKeyword = ""
        sortSelected = 0
        sortField = 0
        requireView().findViewById<ImageView>(R.id.image_addtime_sort).isEnabled = false
        requireView().findViewById<ImageView>(R.id.image_sales_sort).isEnabled = false
        requireView().findViewById<ImageView>(R.id.image_price_sort).isEnabled = false

        loadGoods()
    }

    /**
     * GOODS_TYPE_ID comes from the fragment arguments and is null when there are no arguments or
     * no such key.
     */
    private fun loadGoods() {
        viewModel.search(searchKeyword, sortSelected, sortField, arguments?.getString("GOODS_TYPE_ID"))
    }

    /**
     * The views are wired first, then the first search runs with a null keyword, sortField 0 and
     * sortSelected 0.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()

        loadGoods()
    }

    /**
     * A column tap sets sortField, enables only that column's arrow and flips the arrow's selected
     * state. For example, the first tap on total sales selects its arrow and sends 1, and a second
     * tap sends 0. Other arrows keep their selected state, so sales, then price, then sales again
     * sends 0 for sales.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.totalsale -> {
                sortField = 1
                requireView().findViewById<ImageView>(R.id.image_addtime_sort).isEnabled = false
                val imageViewSales = requireView().findViewById<ImageView>(R.id.image_sales_sort)
                imageViewSales.isEnabled = true
                requireView().findViewById<ImageView>(R.id.image_price_sort).isEnabled = false
                val flag = imageViewSales.isSelected
                imageViewSales.setSelected(!flag)
                sortSelected = if(flag){
                    0
                } else {
                    1
                }
                loadGoods()

            }
            R.id.retailprice -> {
                sortField = 2
                requireView().findViewById<ImageView>(R.id.image_addtime_sort).isEnabled = false
                requireView().findViewById<ImageView>(R.id.image_sales_sort).isEnabled = false
                val imageViewSales = requireView().findViewById<ImageView>(R.id.image_price_sort)
                imageViewSales.isEnabled = true
                val flag = imageViewSales.isSelected
                imageViewSales.setSelected(!flag)
                sortSelected = if(flag){
                    0
                } else {
                    1
                }
                loadGoods()
            }
            R.id.addtime -> {
                sortField = 0
                val imageViewAddTime = requireView().findViewById<ImageView>(R.id.image_addtime_sort)
                imageViewAddTime.isEnabled = true
                requireView().findViewById<ImageView>(R.id.image_sales_sort).isEnabled = false
                requireView().findViewById<ImageView>(R.id.image_price_sort).isEnabled = false
                val flag = imageViewAddTime.isSelected
                imageViewAddTime.setSelected(!flag)
                sortSelected = if(flag){
                    0
                } else {
                    1
                }
                loadGoods()
            }
            R.id.searchBtn -> {
                loadGoods()
            }
            else -> {}
        }
    }

}
