/*
 * Supplies a paged list of team members filtered by team type, name and phone. search sends a
 * refresh signal and then the parameters into two channels. The merged flow turns the signal into
 * an empty PagingData and the parameters into the repository's paging stream, and flatMapLatest
 * cancels any earlier query. Callers collect getPagingData and call search to start or restart a
 * query.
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

class FenXiaoShangManagerViewModel : BaseViewModel() {

    /**
     * Both channels are conflated, so when several searches arrive before collection only the
     * latest unread signal and parameters are kept.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)
    private val paramChannel = Channel<SearchParam>(Channel.CONFLATED)

    // Each search first emits an empty page so the list clears before the new results load.
    private val pagingFlow = merge(
        refreshChannel.receiveAsFlow().map {
            PagingData.empty<TeamFriendDetail>()
        },
        paramChannel.receiveAsFlow()
            .flatMapLatest {
                repository.teamFriendList(
                    it.teamType,
                    it.name,
                    it.phone,
                    "1"
                )
            }.cachedIn(viewModelScope)
    ).buffer(2)

    fun getPagingData() = pagingFlow

    fun search(teamType: Int, name: String?, phone: String?) {
        refreshChannel.trySend(Unit)
        paramChannel.trySend(SearchParam(teamType, name, phone))
    }

    private data class SearchParam(val teamType: Int, val name: String?, val phone: String?)
}
