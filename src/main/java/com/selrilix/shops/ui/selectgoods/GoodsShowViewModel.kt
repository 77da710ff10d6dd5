/*
 * Turns each search call into a paged goods list: search pushes a clear signal and the query
 * parameters into two channels, and pagingData merges the two resulting flows so the collector
 * sees an empty page, then the repository's pages for the latest parameters.
 */
package com.selrilix.shops.ui.selectgoods

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class GoodsShowViewModel : BaseViewModel() {
    /**
     * Both channels are conflated, so when several searches arrive before the collector reads
     * them, only the newest value of each is kept.
     */
    private val searchTrigger = Channel<Unit>(capacity = Channel.CONFLATED)
    private val searchParams = Channel<GoodsSearchParam>(capacity = Channel.CONFLATED)

    // Each new search first emits an empty page so the list is cleared before the results arrive.
    val pagingData: Flow<PagingData<Goods>> = flowOf(
        searchTrigger.receiveAsFlow().map { PagingData.empty<Goods>() },
        searchParams.receiveAsFlow().flatMapLatest { param ->
            repository().getGoodsList(param.name, param.sortType, param.sortNumber, param.goodsTypeId)
        }.cachedIn(viewModelScope)
    ).flattenMerge(2)

    fun search(name: String?, sortType: Int, sortNumber: Int, goodsTypeId: String?) {
        // Sending the trigger first queues the empty page ahead of the new query, and trySend does
        // not suspend on a conflated channel.
        searchTrigger.trySend(Unit)
        // New parameters make flatMapLatest cancel the loading flow for the previous ones.
        searchParams.trySend(GoodsSearchParam(name, sortType, sortNumber, goodsTypeId))
    }

    private data class GoodsSearchParam(
        val name: String?,
        val sortType: Int,
        val sortNumber: Int,
        val goodsTypeId: String?
    )

}
