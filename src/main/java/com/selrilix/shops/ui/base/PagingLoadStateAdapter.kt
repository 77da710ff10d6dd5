/*
 * Shows a paged list's load state as an extra row. Paging's LoadStateAdapter asks for that row
 * only while the state is Loading or Error, builds it in onCreateViewHolder and updates it in
 * onBindViewHolder as the state changes.
 */
package com.selrilix.shops.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrilix.shops.R
import com.selrilix.shops.binding.LoadErrorBinding

/**
 * Header and footer of the paged lists: a spinner while a page loads, the error and a retry
 * button when it failed.
 */
class PagingLoadStateAdapter(private val adapter: PagingDataAdapter<*, *>) :
    LoadStateAdapter<PagingLoadStateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val binding = LoadErrorBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.load_error, parent, false)
        )
        // Wired once when the row is built; retry on the PagingDataAdapter passed in repeats the
        // load that failed.
        binding.retryButton.setOnClickListener { adapter.retry() }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        val binding = holder.binding
        // Loading shows only the spinner; Error shows the button and the message; any other state
        // hides all three.
        binding.progressBar.isVisible = loadState is LoadState.Loading
        binding.retryButton.isVisible = loadState is LoadState.Error
        binding.errorMsg.isVisible = loadState is LoadState.Error
        // For a state that is not an error, or an error without a message, the text is set to
        // null, which clears it.
        binding.errorMsg.text = (loadState as? LoadState.Error)?.error?.message
    }

    class ViewHolder(val binding: LoadErrorBinding) : RecyclerView.ViewHolder(binding.root)
}
