/*
 * Supplies the paged staff score list for one team type at a time. search feeds two conflated
 * channels whose flows are merged into pagingData, so each search emits an empty page set first
 * and then the repository's result.
 */
package com.selrilix.shops.ui.teamscore

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.entity.ShopStaffInfo
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

class TeamScoreListViewModel : BaseViewModel() {

    private data class SearchParam(val teamType: Int)

    /**
     * Conflated channels replace an unread value, so calling search(1) and then search(2) before
     * collection delivers only type 2.
     */
    private val refreshSignal = Channel<Unit>(Channel.CONFLATED)
    private val searchParams = Channel<SearchParam>(Channel.CONFLATED)

    // A refresh first clears the list, then the new search result replaces it
    val pagingData: Flow<PagingData<ShopStaffInfo>> = flowOf(
        refreshSignal.receiveAsFlow().map { PagingData.empty<ShopStaffInfo>() },
        searchParams.receiveAsFlow().flatMapLatest {
            // flatMapLatest cancels the previous type's paging flow as soon as a new type arrives.
            repository().teamScoreList(it.teamType)
        }.cachedIn(viewModelScope)
    ).flattenMerge(2)

    fun search(teamType: Int) {
        refreshSignal.trySend(Unit)
        searchParams.trySend(SearchParam(teamType))
    }
}
