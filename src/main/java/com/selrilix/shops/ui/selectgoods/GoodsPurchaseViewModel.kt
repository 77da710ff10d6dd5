/*
 * Runs the goods search behind a paged list. search() sends a refresh signal and then the new
 * search parameters through two conflated channels. pagingFlow merges an empty page for each
 * refresh with repository paging results, and each new set of parameters starts a fresh query.
 */
package com.selrilix.shops.ui.selectgoods

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.api.ApiResult
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

class GoodsPurchaseViewModel : BaseViewModel() {

    /**
     * CONFLATED keeps only the latest unread value, so trySend never fails because the channel is
     * full, and rapid searches collapse to the most recent one.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)
    private val searchChannel = Channel<GoodsSearchParam>(Channel.CONFLATED)

    // Each refresh emits an empty page so the list clears before the new search results arrive.
    val pagingFlow: Flow<PagingData<Goods>> = merge(
        refreshChannel.receiveAsFlow().map { PagingData.empty() },
        searchChannel.receiveAsFlow().flatMapLatest {
            // flatMapLatest cancels the previous query's paging flow when new parameters arrive;
            // cachedIn keeps loaded pages in viewModelScope for later collectors.
            repository.getGoodsList(it.name, it.sortType, it.sortNumber, it.goodsTypeId)
        }.cachedIn(viewModelScope)
    ).buffer(2)

    /**
     * Passes its arguments straight to repository.batchAddCart and returns that ApiResult
     * unchanged.
     */
    suspend fun fetchGoodsPage(
        storeId: List<String>,
        pageNo: List<Int>,
        goodsTypeId: List<String>? = null
    ): ApiResult<Any> {
        return repository.batchAddCart(storeId, pageNo, goodsTypeId)
    }

    fun search(name: String?, sortType: Int, sortNumber: Int, goodsTypeId: String?) {
        refreshChannel.trySend(Unit)
        searchChannel.trySend(GoodsSearchParam(name, sortType, sortNumber, goodsTypeId))
    }

    /**
     * Holds the four search arguments so that a single value can pass through searchChannel.
     */
    private data class GoodsSearchParam(
        val name: String?,
        val sortType: Int,
        val sortNumber: Int,
        val goodsTypeId: String?
    )
}
