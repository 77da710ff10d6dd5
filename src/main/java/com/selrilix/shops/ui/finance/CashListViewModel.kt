/*
 * Exposes a paged stream of FxsCashInfo records from the repository, cached in viewModelScope so
 * that every collector shares the same paging data.
 */
package com.selrilix.shops.ui.finance

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.entity.FxsCashInfo
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class CashListViewModel : BaseViewModel() {
    private val refreshChannel: Channel<Unit> = Channel(Channel.CONFLATED)


    private val eventChannel = Channel<Any>(Channel.CONFLATED)

    /**
     * cachedIn keeps the loaded pages for as long as the view model lives, so a new collector
     * after a rotation gets them again instead of loading them anew.
     */
    val pagingData: Flow<PagingData<FxsCashInfo>> =
        repository().fxsCashList().cachedIn(viewModelScope)
}
