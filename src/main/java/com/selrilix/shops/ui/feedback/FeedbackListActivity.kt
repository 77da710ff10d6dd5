/*
 * Shows a paged feedback list with swipe-to-refresh and a button that opens EditFeedbackActivity.
 * onCreate must set the binding before setupRecyclerView builds the adapter, which the swipe, a
 * successful edit result and a new intent all refresh. Three coroutines use that adapter. One
 * mirrors load states to the spinner, the toast and the header view. One feeds the view model's
 * paging data into the adapter. One scrolls to the top after each refresh.
 */
package com.selrilix.shops.ui.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.FeedbackListBinding
import com.selrilix.shops.entity.FeedbackInfo
import com.selrilix.shops.listener.ItemClickListener
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class FeedbackListActivity : BaseBarActivity() {

    private val viewModel: FeedbackViewModel by viewModels()
    private lateinit var binding: FeedbackListBinding
    private lateinit var adapter: FeedbackAdapter

    private fun setupRecyclerView() {
        adapter = FeedbackAdapter(Glide.with(this), ItemClickCallback)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Positions come from the combined adapter, so only the view at position 0, or one
                // with no position (-1), gets no gap; every later view gets a 10dp top offset.
                if (0 < parent.getChildAdapterPosition(view)) {
                    outRect.top = q.rorbin.verticaltablayout.util.DisplayUtil.dp2px(this@FeedbackListActivity, 10f)
                }
            }
        })
        // The RecyclerView holds the wrapper that withLoadStateHeaderAndFooter returns, while
        // refresh and submitData stay on the inner adapter.
        binding.recyclerView.adapter = adapter
            .withLoadStateHeaderAndFooter(
                header = PagingLoadStateAdapter(adapter),
                footer = PagingLoadStateAdapter(adapter)
            )
        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest { loadStates ->
                binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
                // Only refresh errors raise a toast here; append and prepend states are left to
                // the header and footer adapters.
                if (loadStates.refresh is LoadState.Error) {
                    ToastUtils.showShort((loadStates.refresh as LoadState.Error).error.message)
                }
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    binding.headerBinding.root,
                    loadStates,
                    adapter.itemCount
                )
            }
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest drops the previous submitData call when a new PagingData arrives, so
            // stale pages are not applied.
            viewModel.getPagingData().collectLatest(adapter::submitData)
        }

        // Scroll to top when the list is refreshed.
        lifecycleScope.launchWhenCreated {
            // Keying on the refresh state means a page append does not fire this again; only a
            // change of refresh state to NotLoading, such as Loading to NotLoading after a swipe,
            // scrolls back to the first row.
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.recyclerView.scrollToPosition(0) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 65281 is the request code used when launching EditFeedbackActivity; any other result
        // goes to the superclass.
        if (requestCode == 65281 && resultCode == Activity.RESULT_OK) {
            adapter.refresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading lateinit binding or adapter before this point and setupRecyclerView would throw.
        binding = FeedbackListBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)
        setupRecyclerView()
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
        binding.feedbackButton.setOnClickListener {
            startActivityForResult(
                Intent(this, EditFeedbackActivity::class.java),
                65281
            )
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads from the first page; relies on onCreate having already initialized the adapter.
        adapter.refresh()
    }

    private object ItemClickCallback : ItemClickListener<FeedbackInfo> {
        override fun onItemClick(item: FeedbackInfo) {
        }
    }

}
