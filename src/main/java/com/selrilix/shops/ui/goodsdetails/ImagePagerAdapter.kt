/*
 * Pages through the strings in pics, each loaded by Glide into its own ImageView. instantiateItem
 * returns that view as the page key, which is why isViewFromObject compares the view with it
 * directly.
 */
package com.selrilix.shops.ui.goodsdetails

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager

class ImagePagerAdapter(private val pics: List<String>, private val glide: RequestManager) :
    PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val iv = obj as ImageView
        // Clearing cancels any pending load and frees its resources before the view is removed, so
        // a late result cannot land in a dropped page.
        glide.clear(iv)
        container.removeView(iv)
    }

    override fun getCount(): Int {
        return pics.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val iv = ImageView(container.context)
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        glide.load(pics[position]).into(iv)

        // MATCH_PARENT for width and height, so each image fills the page.
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return iv
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
