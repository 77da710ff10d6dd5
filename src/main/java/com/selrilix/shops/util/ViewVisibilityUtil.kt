/*
 * Toggles an empty-state view. With a plain count, the view shows only when the count is zero. For
 * paging lists, it shows only once appending is idle, has reached the end, and the count is zero.
 */
package com.selrilix.shops.util

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

object ViewVisibilityUtil {
    fun setVisibilityForCount(layout: View, count: Int) {
        layout.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    /**
     * @Description: 设置加载列表为空时的提示语
     */
    fun setVisibilityForEndOfPagination(layout: View, loadStates: CombinedLoadStates, count: Int){
        val append = loadStates.append
        // While append is Loading or Error, the visibility is left as it was.
        if (append is LoadState.NotLoading) {
            if (append.endOfPaginationReached && count == 0) {
                layout.visibility = View.VISIBLE
            } else {
                layout.visibility = View.GONE
            }
        }
    }
}
