/*
 * Exposes the cart's paged data, cached in viewModelScope so collectors share one stream, along
 * with LiveData that screens observe. Delete and quantity updates run the repository call in a
 * coroutine, then post the affected item.
 */
package com.selrilix.shops.ui.selectgoods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.ui.base.BaseViewModel
import com.selrilix.shops.ui.common.SingleLiveEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class GoodsCartViewModel : BaseViewModel() {

    private val channel = Channel<Unit>(Channel.CONFLATED)
    val totalPrice = MutableLiveData<Double>()
    val pagingData = repository.getGoodsCart().cachedIn(viewModelScope)
    val deletedGoods = MutableLiveData<GoodsCart>()
    val updatedGoods = MutableLiveData<GoodsCart>()
    val messageEvent = SingleLiveEvent<Any>()
    val cartGoods = MutableLiveData<GoodsCart>()

    fun deleteGoodsFromCart(goodsCart: GoodsCart) {
        viewModelScope.launch {
            // purchaseId is asserted non-null. If it is null or the call throws, deletedGoods is
            // not posted.
            repository.deleteGoodsFromCart(goodsCart.purchaseId!!)
            deletedGoods.value = goodsCart
        }
    }

    fun setCartGoods(goodsCart: GoodsCart) {
        cartGoods.value = goodsCart
    }

    fun updateGoodsNum(goodsCart: GoodsCart, newNum: Int) {
        viewModelScope.launch {
            repository.updateGoodsNumInCart(goodsCart.purchaseId!!, newNum, goodsCart.price)
            // Posts the object that was passed in; its num field is not changed here.
            updatedGoods.value = goodsCart
        }
    }
}
