/*
 * Exposes the repository's paged feedback list, cached in viewModelScope. A collector that
 * subscribes again, for example after a configuration change, receives the pages already loaded
 * instead of starting a new load.
 */
package com.selrilix.shops.ui.feedback

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrilix.shops.entity.FeedbackInfo
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow

class FeedbackViewModel: BaseViewModel() {

    private val feedbackPages = goodsRepository.feedbackList()
        .cachedIn(viewModelScope)

    fun getPagingData(): Flow<PagingData<FeedbackInfo>> = feedbackPages

}
