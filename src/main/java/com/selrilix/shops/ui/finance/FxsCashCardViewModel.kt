/*
 * Holds the cash balance and a chosen bank card as LiveData that screens can observe.
 * loadCashAmount fetches the balance in viewModelScope and sends a failure message to
 * errorMessage, or otherwise publishes the balance. setCardInfo publishes a card directly.
 */
package com.selrilix.shops.ui.finance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrilix.shops.entity.FxsBankCardInfo
import com.selrilix.shops.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class FxsCashCardViewModel : BaseViewModel() {
    private val cashAmount = MutableLiveData<Double>()
    private val cardInfo = MutableLiveData<FxsBankCardInfo>()

    fun loadCashAmount() {
        viewModelScope.launch {
            val result = repository.finaceGetBalance()
            if (result.isFailure) {
                errorMessage.value = result.message
            } else {
                // A successful result with null data is published as a balance of 0.0.
                cashAmount.value = result.data ?: 0.0
            }
        }
    }

    fun getCashAmountLiveData(): LiveData<Double> = cashAmount

    fun getCardInfoLiveData(): LiveData<FxsBankCardInfo> = cardInfo

    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun setCardInfo(cardInfo: FxsBankCardInfo) {
        this.cardInfo.value = cardInfo
    }
}
