/*
 * Loads goods categories into LiveData for the UI to observe. loadPlatformTypes fills
 * platformTypes, and loadZflsTypes fills zflsTypes for a given id. Each request runs in
 * viewModelScope. On failure, the response message goes to errorMessage instead.
 */
package com.selrilix.shops.ui.selectgoods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrilix.shops.entity.GoodsType
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class GoodsSortViewModel : BaseViewModel() {
    val platformTypes = MutableLiveData<List<GoodsType>>()
    val zflsTypes = MutableLiveData<List<GoodsType>>()
    fun loadPlatformTypes() {
        viewModelScope.launch {
            val response = repository.getPlatformfls()
            if (response.isSuccess)
                // A success with null data still posts an empty list, so observers get a non-null
                // value.
                platformTypes.postValue(response.data ?: listOf())
            else errorMessage.postValue(response.message)

        }
    }

    fun loadZflsTypes(id: String) {
        viewModelScope.launch {
            val response = repository.getPlatformzfls(id, true)
            if (response.isSuccess)
                zflsTypes.postValue(response.data ?: listOf())
            else errorMessage.postValue(response.message)

        }
    }


}
