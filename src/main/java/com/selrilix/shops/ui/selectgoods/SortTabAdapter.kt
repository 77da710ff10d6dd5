/*
 * Feeds the vertical tab layout one text-only tab per GoodsType, titled with its name. Theme
 * values are read once in the constructor, so every tab shares the same colour and background, and
 * no tab gets an icon or a badge.
 */
package com.selrilix.shops.ui.selectgoods

import android.content.Context
import android.graphics.Color
import com.selrilix.shops.R
import com.selrilix.shops.entity.GoodsType
import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.TabView.TabBadge
import q.rorbin.verticaltablayout.widget.TabView.TabIcon
import q.rorbin.verticaltablayout.widget.TabView.TabTitle

class SortTabAdapter(context: Context, private val sortList: List<GoodsType>) : TabAdapter {
    private val primaryColor: Int
    private val selectableBackgroundRes: Int

    init {
        // Indexes 0 and 1 below follow the order of this attribute array, and recycle must come
        // only after both reads.
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary,R.attr.selectableItemBackground))
        // Falls back to red if the theme lacks colorPrimary, while a missing background gives
        // resource id 0.
        primaryColor = array.getColor(0, Color.RED)
        selectableBackgroundRes = array.getResourceId(1, 0)
        array.recycle()
    }

    override fun getBackground(position: Int): Int {
        return selectableBackgroundRes
    }

    override fun getTitle(position: Int): TabTitle {
        val tabTitle = TabTitle.Builder()
        // The position is not range-checked, so it must lie in 0 until getCount.
        tabTitle.setContent(sortList[position].name)
        // The primary colour and black serve as the title's two colour states.
        tabTitle.setTextColor(primaryColor, Color.BLACK)
        tabTitle.setTextSize(16)
        return tabTitle.build()
    }

    override fun getCount(): Int {
        return sortList.size
    }

    override fun getIcon(position: Int): TabIcon? {
        return null
    }

    override fun getBadge(position: Int): TabBadge? {
        return null
    }
}
