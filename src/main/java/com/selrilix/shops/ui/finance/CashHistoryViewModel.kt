/*
 * Exposes the paged cash history list for the given query to the UI. The flow is built once when
 * the view model is created and cached in viewModelScope, so later collectors share the pages
 * already loaded instead of starting a new load.
 */
package com.selrilix.shops.ui.finance

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.entity.FxsCashHistoryInfo
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class CashHistoryViewModel(private val query: String?) : BaseViewModel() {

    private val refreshChannel: Channel<Unit> = Channel(Channel.CONFLATED)
    private val reloadSignal: Channel<Any> = Channel(Channel.CONFLATED)

    private val pagingData = repository().fxsCashHistoryList(query).cachedIn(viewModelScope)

    fun getPagingData(): Flow<PagingData<FxsCashHistoryInfo>> {
        return pagingData
    }
}
