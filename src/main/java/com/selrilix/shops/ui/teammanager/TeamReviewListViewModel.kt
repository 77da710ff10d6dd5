/*
 * Turns search requests into a stream of paged team friend lists. Each search first sends a signal
 * that maps to an empty page, then sends the parameters that start a new repository query.
 * flatMapLatest cancels the previous query's flow as soon as new parameters arrive, and the two
 * streams are merged into the single pagingData flow.
 */
package com.selrilix.shops.ui.teammanager

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.entity.TeamFriendDetail
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

class TeamReviewListViewModel : BaseViewModel() {

    /**
     * CONFLATED keeps only the newest unread value, so rapid searches collapse to the last one.
     */
    private val searchParam = Channel<SearchParam>(Channel.CONFLATED)
    private val refreshPassed = Channel<Unit>(Channel.CONFLATED)

    // An empty page is emitted on each search so the list clears before new results arrive
    val pagingData = merge(
        refreshPassed.receiveAsFlow().map {
            PagingData.empty<TeamFriendDetail>()
        },
        searchParam.receiveAsFlow().flatMapLatest {
            repository.teamFriendList(it.teamType, it.name, it.phone, "2", false)
        }.cachedIn(viewModelScope)
    ).buffer(2)

    fun search(teamType: Int, name: String?, phone: String?) {
        refreshPassed.trySend(Unit)
        searchParam.trySend(SearchParam(teamType, name, phone))
    }

    private data class SearchParam(val teamType: Int, val name: String?, val phone: String?)
}
