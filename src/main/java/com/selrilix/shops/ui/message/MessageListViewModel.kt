/*
 * Exposes the repository's paged system-message stream to the list screen. It is cached in
 * viewModelScope, so collectors that return after a configuration change share the pages already
 * loaded instead of restarting paging.
 */
package com.selrilix.shops.ui.message

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class MessageListViewModel : BaseViewModel() {
    private val retryChannel = Channel<Unit>(Channel.CONFLATED)
    private val refreshChannel = Channel<Any>(Channel.CONFLATED)

    private val pagingData: Flow<PagingData<SysMsgInfo>> =
        getRepository().sysMsgList().cachedIn(viewModelScope)

    fun getPagingData() = pagingData
}
