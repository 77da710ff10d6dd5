/*
 * Drives a goods detail screen: it loads one goods item and a list of type options through the
 * repository in viewModelScope, posting results to LiveData or failures to errorMessage. The
 * suspend actions read goodsDetails.value, so they need a prior showDetails to have delivered;
 * until then each returns a local result with code "-1". selectType and goodsTypeList share state,
 * each marking the option whose id matches the current selection. Edited prices are held as deltas
 * added to the loaded prices when sent.
 */
package com.selrilix.shops.ui.goodsdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrilix.shops.api.ApiResult
import com.selrilix.shops.entity.GoosTypeFirst
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.base.BaseViewModel
import com.selrilix.shops.ui.common.RadioModel
import kotlinx.coroutines.launch

class GoodsDetailsViewModel : BaseViewModel() {

    val goodsDetails = MutableLiveData<Goods>()
    val goodsTypeList = MutableLiveData<List<RadioModel<GoosTypeFirst>>>()

    var mode = 1

    var priceDelta = 0.0
    var salePriceDelta = 0.0

    /**
     * Rebuilds the option list from goodsTypeList.value, so a selection made before the list loads
     * posts an empty list. Example: options with ids a and b, selecting b posts [false, true];
     * setting null clears every mark.
     */
    var selectType: GoosTypeFirst? = null
        set(value) {
            if (field == value) return
            field = value
            val models = mutableListOf<RadioModel<GoosTypeFirst>>()
            goodsTypeList.value?.forEach {
                val select = if (it.data.id == value?.id) true else false
                models.add(RadioModel(it.data, select))
            }
            goodsTypeList.postValue(models)
        }

    fun showDetails(id: String, shelfId: String? = null) {
        viewModelScope.launch {
            val result = repository().getGoodDetail(id, shelfId)
            if (result.isSuccess) {
                // A successful response with no data still posts a default Goods.
                val shops = result.data ?: Goods()
                // The passed shelfId is kept when the response lacks one, because later shelf and
                // price calls send goods.shelfId.
                if (shops.shelfId == null) {
                    shops.shelfId = shelfId
                }
                goodsDetails.postValue(shops)
            } else {
                errorMessage.postValue(result.message)
            }
        }
    }

    fun loadGoodsTypeList() {
        viewModelScope.launch {

            val result = repository().getShopfls()
            if (result.isSuccess) {
                val listData = result.data ?: emptyList()
                val radioModels = mutableListOf<RadioModel<GoosTypeFirst>>()
                // Restores the mark for a selection made before the list arrived.
                listData.forEach {
                    radioModels.add(
                        RadioModel(
                            it,
                            it.id == selectType?.id
                        )
                    )
                }

                goodsTypeList.postValue(radioModels)

            } else {
                errorMessage.postValue(result.message)
            }
        }
    }


    /**
     * Adds the loaded goods to the cart using the current mode.
     */
    suspend fun fetchGoods(): ApiResult<Any> {
        val goods = goodsDetails.value
        return if (goods != null) {
            repository().addGoodsToCart(goods.id, mode)
        } else {
            ApiResult<Any>().also {
                it.code = "-1"
                it.message = "商品详情为空"
            }
        }
    }


    suspend fun changeGoodsShelfState(
        type: Int,
    ): ApiResult<Any> {
        val goods = goodsDetails.value
        return if (goods != null) {
            repository().changeGoodsShelf(listOf(goods.shelfId), type)
        } else {
            ApiResult<Any>().also {
                it.code = "-1"
                it.message = "商品详情为空"
            }
        }
    }


    suspend fun updatePriceAndFenlei(): ApiResult<Any> {
        val goods = goodsDetails.value
        return if (goods != null) {
            // Example: price 10.0 with priceDelta 2.5 sends 12.5; the loaded goods values are not
            // changed.
            repository().updatePriceAndFenlei(goods.shelfId,
                goods.price + priceDelta, goods.salePrice + salePriceDelta,
                selectType?.id)
        } else {
            ApiResult<Any>().also {
                it.code = "-1"
                it.message = "商品详情为空"
            }
        }
    }

    suspend fun unSelfShelf(): ApiResult<Any> {
        val goods = goodsDetails.value
        return if (goods != null) {
            repository().unSelfShelf(
                goods.id,
                selectType?.id,
                goods.price + priceDelta,
                goods.salePrice + salePriceDelta
            )

        } else {
            ApiResult<Any>().also {
                it.code = "-1"
                it.message = "商品详情为空"
            }
        }

    }


}
