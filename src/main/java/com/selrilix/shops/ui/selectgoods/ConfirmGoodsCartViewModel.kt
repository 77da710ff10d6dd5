/*
 * Holds the state of the order confirmation screen: the chosen receipt address, the cart groups
 * returned for the selected purchases, optional invoice details and the id of a newly created
 * order. Each loader runs one repository call in viewModelScope and either publishes the data or
 * puts the failure message into errorMessage. submitCartOrder reads the current address and
 * cartGroups values, so confirmCartOrder and getAddresses must have delivered results before it
 * can submit.
 */
package com.selrilix.shops.ui.selectgoods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrilix.shops.entity.InvoiceInfo
import com.selrilix.shops.entity.SubmitOrderResult
import com.selrilix.shops.teashops.entity.GoodsCartGroup
import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.ui.base.BaseViewModel
import com.selrilix.shops.ui.common.SingleLiveEvent
import kotlinx.coroutines.launch

class ConfirmGoodsCartViewModel : BaseViewModel() {
    val address = MutableLiveData<ReceiptAddress?>()
    val cartGroups = MutableLiveData<GoodsCartGroup.Result?>()
    /**
     * Set only after a successful submission, from the order data the repository returns.
     */
    val orderId = SingleLiveEvent<String>()

    /**
     * 开票信息
     */
    val invoiceInfo = MutableLiveData<InvoiceInfo?>()

    /**
     * purchaseIds and numbers go to the repository unchanged; on success cartGroups holds the
     * grouped result that submitCartOrder later walks.
     */
    fun confirmCartOrder(purchaseIds: String, numbers: String) {
        viewModelScope.launch {
            val result = repository.confirmCartOrder(purchaseIds, numbers)
            if (result.isSuccess) {
                cartGroups.value = result.data
            } else {
                errorMessage.value = result.message
            }
        }
    }

    fun getAddresses() {
        viewModelScope.launch {
            val result = repository.getAddresses()
            if (result.isSuccess) {
                val aaData = result.data.aaData
                if (!aaData.isNullOrEmpty()) {
                    // the last address marked as default wins, otherwise the first one
                    var receiptAddress: ReceiptAddress? = null
                    for (a in aaData) {
                        // Example: with B and C both marked in [A, B, C] the loop ends holding C;
                        // with none marked, A is used.
                        if ("是" == a.defaultAddress) {
                            receiptAddress = a
                        }
                    }
                    if (receiptAddress != null) {
                        address.value = receiptAddress
                    } else {
                        address.value = aaData[0]
                    }
                } else {
                    // No saved addresses: clearing the value makes submitCartOrder stop with its
                    // missing-address message.
                    address.value = null
                }
            } else {
                errorMessage.value = result.message
            }
        }
    }

    fun getInvoiceInfo() {
        viewModelScope.launch {
            val result = repository.getInvoiceInfo()
            if (result.isSuccess) {
                val data = result.data
                // Only a record with a non-null id is published; otherwise invoiceInfo keeps its
                // previous value, which may be null.
                if (data?.id != null) {
                    invoiceInfo.value = data
                }
            } else {
                errorMessage.value = result.message
            }
        }
    }

    fun submitCartOrder() {
        // Both checks read the LiveData values before any coroutine starts, so a missing address
        // or order is reported without a network call.
        val addressLiveData = address.value
        if (addressLiveData == null) {
            errorMessage.value = "地址不能为空"
            return
        }

        val cartGroupList = cartGroups.value?.list

        if (cartGroupList == null) {
            errorMessage.value = "订单为空"
            return
        }

        viewModelScope.launch {
            val shopsIds = ArrayList<String>()

            val purchasesIdsGroups = ArrayList<List<String>>()

            val totalsArr = ArrayList<Double>()

            val freightsArr = ArrayList<Double>()

            val remarks = ArrayList<String>()

            // Builds parallel lists with one entry per shop group in list order, so index i of
            // every list describes the same group.
            for (cartGroup in cartGroupList) {
                shopsIds.add(cartGroup.bsId)

                val goodses = cartGroup.goodses

                val purchases = ArrayList<String>()
                var totals = 0.0
                for (goods in goodses!!) {
                    purchases.add(goods.purchaseId)
                    // Goods subtotal only, freight is sent separately; e.g. price 12.5 with num 2
                    // plus price 5.0 with num 1 gives 30.0.
                    totals += goods.price * goods.num
                }
                purchasesIdsGroups.add(purchases)

                totalsArr.add(totals)
                freightsArr.add(cartGroup.express)
                remarks.add(cartGroup.message)
            }

            val result = repository.submitCartOrder(
                shopsIds,
                purchasesIdsGroups,
                totalsArr,
                freightsArr,
                addressLiveData.id!!,
                remarks,
                invoiceInfo.value,
                addressLiveData.name,
                addressLiveData.mobilePhone
            )

            // On success the server message is shown and the new order id is published for the
            // screen to act on.
            if (result.isSuccess) {
                successMessage.value = result.message
                orderId.value = result.data!!.orderId
            } else {
                errorMessage.value = result.message
            }
        }
    }
}
