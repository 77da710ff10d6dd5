/*
 * Loads the team statistics summary once, when the ViewModel is created, and publishes it through
 * statisticsCollect for the fragment to observe.
 */
package com.selrilix.shops.ui.teamscore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrilix.shops.entity.TeamStatisticsCollect
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class TeamScoreViewModel : BaseViewModel() {

    val statisticsCollect = MutableLiveData<TeamStatisticsCollect>()

    init {
        loadStatisticsCollect()
    }

    private fun loadStatisticsCollect() {
        viewModelScope.launch {
            val result = repository().statisticsTeamCollect()
            // On failure the LiveData is left unset, so observers receive no value.
            if (handleFailure(result)) return@launch

            statisticsCollect.value = result.data
        }
    }
}
