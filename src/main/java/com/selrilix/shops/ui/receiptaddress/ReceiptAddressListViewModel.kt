/*
 * Holds the address list screen state and runs repository calls in viewModelScope, which cancels
 * them when the view model is cleared. After a successful delete or default change, it reloads the
 * list through showAddress so observers of addressList see fresh data. Failures go to
 * errorMessage, and the other two LiveData fields carry the row picked for selection or for
 * editing.
 */
package com.selrilix.shops.ui.receiptaddress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.ui.base.BaseViewModel

import kotlinx.coroutines.launch

class ReceiptAddressListViewModel: BaseViewModel() {
    val addressList = MutableLiveData<List<ReceiptAddress>>()
    val selectedAddress = MutableLiveData<ReceiptAddress>()
    val modifyAddress = MutableLiveData<ReceiptAddress>()

    /**
     * Read only when a view holder is created, so set it before the list is shown; changing it
     * later leaves existing rows as they are.
     */
    var selectable = false

    fun deleteAddress(id: String) {
        viewModelScope.launch {
            val result = repository.deleteAddress(id)
            if (result.isSuccess) {
                successMessage.value = result.message
                showAddress()
            } else {
                errorMessage.postValue(result.message)
            }
        }
    }

    fun setDefaultAddress(address: ReceiptAddress){
        viewModelScope.launch {
            // The passed object is changed in place before saving, so the caller's instance keeps
            // the new value even if the request fails.
            address.defaultAddress = "1"
            val result = repository.modifyOrAddAddresses(address)
            if (result.isSuccess) {
                successMessage.value = result.message
                showAddress()
            } else {
                errorMessage.postValue(result.message)
            }
        }
    }

    fun showAddress() {
        viewModelScope.launch {
            val result = repository.getAddresses()
            if (result.isSuccess) {
                // data must be a ReceiptAddress.Result; any other type makes this cast throw
                // inside the coroutine.
                addressList.value = (result.data as ReceiptAddress.Result).aaData
            } else {
                errorMessage.postValue(result.message)
            }
        }
    }
}
