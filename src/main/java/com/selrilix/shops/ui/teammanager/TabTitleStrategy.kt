/*
 * Supplies TabLayoutMediator with fixed titles for the first two tabs; any other position leaves
 * the tab's text unset.
 */
package com.selrilix.shops.ui.teammanager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal object TabTitleStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = "线上订单"
            1 -> tab.text = "线下订单"
        }
    }
}
