package com.selrilix.shops.ui.common

/**
 * A list row that can be checked: the item itself, whether it is checked, and for rows grouped by
 * shop whether the row heads its group (isGroup) and whether the whole group is checked.
 */
data class RadioModel<T>(
    val data: T,
    var isSelected: Boolean = false,
    var isGroupSelected: Boolean = false,
    var isGroup: Boolean = false
)
