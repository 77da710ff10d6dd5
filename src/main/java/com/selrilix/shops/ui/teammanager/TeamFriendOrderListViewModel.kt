/*
 * Supplies paged order groups for one shop, selected by shop id and an online flag, using the same
 * two-channel pattern. search sends a clear signal and then a Param. The merged flow maps the
 * signal to an empty page and the Param to the repository's paged orders, and flatMapLatest drops
 * the previous query.
 */
package com.selrilix.shops.ui.teammanager

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.teashops.entity.OrderInfoGroup
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

class TeamFriendOrderListViewModel : BaseViewModel() {

    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)
    private val paramChannel = Channel<Param>(Channel.CONFLATED)

    // Each search first emits an empty page so the list clears before the new results load.
    private val pagingFlow = merge(
        refreshChannel.receiveAsFlow().map {
            PagingData.empty<OrderInfoGroup>()
        },
        paramChannel.receiveAsFlow()
            .flatMapLatest {
                // cachedIn applies only to this branch, so pages from the repository are cached in
                // viewModelScope for new collectors, while the empty pages are not.
                repository.getTeamFriendOrders(
                    it.shopId,
                    it.online
                )
            }.cachedIn(viewModelScope)
    ).buffer(2)

    fun getPagingData() = pagingFlow

    fun search(shopId: String, online: Boolean) {
        refreshChannel.trySend(Unit)
        paramChannel.trySend(Param(shopId, online))
    }

    private data class Param(val shopId: String, val online: Boolean)
}
