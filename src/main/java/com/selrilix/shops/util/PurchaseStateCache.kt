/*
 * Keeps a checked flag per purchase id in process memory; an id that was never set reads as
 * checked.
 */
package com.selrilix.shops.util

/**
 * @Description 一个购物车的缓存类
 */
object PurchaseStateCache {
  private val purchaseStates = hashMapOf<String, Boolean>()

  fun isPurchaseChecked(purchaseId: String) = purchaseStates[purchaseId] ?: true

  fun setPurchaseChecked(purchaseId: String, isChecked: Boolean) {
    purchaseStates[purchaseId] = isChecked
  }
}
