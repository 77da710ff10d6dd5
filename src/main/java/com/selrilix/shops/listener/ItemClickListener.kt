package com.selrilix.shops.listener

/**
 * Tells a list's screen which row the user tapped.
 */
interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
