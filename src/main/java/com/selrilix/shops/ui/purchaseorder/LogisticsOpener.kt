/*
 * Starts WuliuWebViewActivity from the clicked view's context with no extras, so one shared
 * listener can serve any button.
 */
package com.selrilix.shops.ui.purchaseorder

import android.content.Intent
import android.view.View
import com.selrilix.shops.activity.myshopingmall.ordermanager.WuliuWebViewActivity

object LogisticsOpener : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(view.context, WuliuWebViewActivity::class.java)
        view.context.startActivity(intent)
    }
}
