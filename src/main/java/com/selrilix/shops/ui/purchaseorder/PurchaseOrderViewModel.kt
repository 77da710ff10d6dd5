/*
 * Turns page requests from requestPage into a paged stream of purchase orders, restarting the
 * repository query for each request.
 */
package com.selrilix.shops.ui.purchaseorder

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.teashops.entity.OrderInfo
import com.selrilix.shops.ui.base.BaseViewModel
import com.selrilix.shops.ui.common.SingleLiveEvent
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class PurchaseOrderViewModel : BaseViewModel() {

    val errorMessage = SingleLiveEvent<String>()
    val noticeMessage = SingleLiveEvent<String>()
    private val pageRequests = BroadcastChannel<Int?>(-1)


    val selectedOrder = SingleLiveEvent<OrderInfo>()

    /**
     * flatMapLatest cancels the running query when a new index arrives, and cachedIn keeps the
     * paging data in viewModelScope for every collector.
     */
    val pagingOrders: Flow<PagingData<OrderInfo>> =
        kotlinx.coroutines.flow.flow { emitAll(pageRequests.openSubscription()) }.flatMapLatest { index ->
            repository.purchaseOrderList(index)
        }.cachedIn(viewModelScope)

    fun requestPage(page: Int?) {
        // trySend does not suspend, so plain UI callbacks can call this.
        pageRequests.trySend(page)
    }


}
