package com.selrilix.shops.ui.selectgoods

import android.content.Context
import com.selrilix.shops.R
import com.selrilix.shops.entity.GoodsType
import q.rorbin.verticaltablayout.a.a
import q.rorbin.verticaltablayout.widget.b
import q.rorbin.verticaltablayout.widget.c
import q.rorbin.verticaltablayout.widget.d_2

class SortTabAdapter(context: Context, private val sortList: List<GoodsType>) : a {
    private val primaryColor: Int
    private val selectableBackgroundRes: Int

    init {
        // Both theme attributes are read in one call. The array must be recycled once the values
        // are copied out.
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary,R.attr.selectableItemBackground))
        // This color is used when the theme does not define colorPrimary.
        primaryColor = array.getColor(0, -0x10000)
        selectableBackgroundRes = array.getResourceId(1, 0)
        array.recycle()
    }

    override fun a(p0: Int): Int {
        // Every position gets the same resource, or 0 if the theme lacks it.
        return selectableBackgroundRes
    }

    override fun b(position: Int): d_2 {
        val tabTitle = d_2.a()
        tabTitle.f(sortList[position].name)
        tabTitle.g(primaryColor, -0x1000000)
        tabTitle.h(16)
        return tabTitle.e()
    }

    override fun getCount(): Int {
        return sortList.size
    }

    override fun c(p0: Int): c? {
        return null
    }

    override fun d(p0: Int): b? {
        return null
    }
}
