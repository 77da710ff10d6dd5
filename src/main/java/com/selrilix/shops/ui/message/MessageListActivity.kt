/*
 * Shows a paged list of system messages with pull-to-refresh, and opens a details screen when a
 * message is tapped. onCreate builds the adapter before wiring the refresh listener, since that
 * listener and onNewIntent both call into it. initAdapter starts three lifecycle coroutines that
 * share the adapter: one mirrors load states onto the spinner, an error toast and an end-of-list
 * view; one feeds view-model paging data into the adapter; one scrolls to the top after each
 * refresh.
 */
package com.selrilix.shops.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.MessageListBinding
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.listener.ItemClickListener
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ViewVisibilityUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class MessageListActivity : BaseBarActivity() {
    private val viewModel: MessageListViewModel by viewModels()
    private lateinit var adapter: MessageAdapter
    private lateinit var binding: MessageListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Must run before anything touches adapter, because it is lateinit and reading it
        // uninitialised throws.
        initAdapter()
        binding.refreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent delivered to this existing screen reloads the list from its first page.
        adapter.refresh()
    }

    private fun initAdapter() {
        val glideRequestManager = Glide.with(this)
        adapter = MessageAdapter(glideRequestManager, object : ItemClickListener<SysMsgInfo> {
            override fun onItemClick(t: SysMsgInfo) {
                startActivity(MessageDetailsActivity.createIntent(this@MessageListActivity, t))
            }
        })
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL
            )
        )
        // The header and footer adapters show load progress or errors for pages loaded before or
        // after the current items.
        binding.recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            header = PagingLoadStateAdapter(adapter),
            footer = PagingLoadStateAdapter(adapter)
        )
        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                binding.refreshLayout.isRefreshing = it.refresh is LoadState.Loading
                if (it.refresh is LoadState.Error) {
                    ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                }
                ViewVisibilityUtil.setVisibilityForEndOfPagination(
                    binding.includedList.root, it, adapter.itemCount
                )
            }
        }
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels submitting an older PagingData as soon as a newer one is
            // emitted.
            viewModel.getPagingData().collectLatest {
                adapter.submitData(it)
            }
        }
        // Scroll back to the top whenever a refresh has finished loading.
        lifecycleScope.launchWhenCreated {
            // Only a change in the refresh state passes, so append or prepend loads never scroll;
            // a Loading to NotLoading switch emits once.
            adapter.loadStateFlow.distinctUntilChangedBy {
                it.refresh
            }.filter {
                it.refresh is LoadState.NotLoading
            }.collect {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
