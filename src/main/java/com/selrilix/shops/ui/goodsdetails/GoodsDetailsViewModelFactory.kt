/*
 * Builds a new GoodsDetailsViewModel with no arguments on each create call, whatever class is
 * requested.
 */
package com.selrilix.shops.ui.goodsdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoodsDetailsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GoodsDetailsViewModel() as T
    }
}
