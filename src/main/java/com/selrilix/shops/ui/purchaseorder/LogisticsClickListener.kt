/*
 * Starts WuliuWebViewActivity from the clicked view's context with a bare intent, so every click
 * opens the same screen whatever the order.
 */
package com.selrilix.shops.ui.purchaseorder

import android.content.Intent
import android.view.View
import com.selrilix.shops.activity.myshopingmall.ordermanager.WuliuWebViewActivity

object LogisticsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = v!!.context
        val intent = Intent(context, WuliuWebViewActivity::class.java)
        v.context.startActivity(intent)
    }
}
