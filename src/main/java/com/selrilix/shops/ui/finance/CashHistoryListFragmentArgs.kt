/*
 * Carries the cash history list screen's arguments: a state string and a showTitle flag. toBundle
 * writes both under the keys state and showTitle, and fromBundle reads them back under the same
 * keys.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.NavArgs

data class CashHistoryListFragmentArgs(
    val state: String?,
    val showTitle: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("state", this.state)
        result.putBoolean("showTitle", this.showTitle)
        return result
    }

    override fun toString(): String = "FxsCashHistoryListFragmentArgs(state=$state, showTitle=$showTitle)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashHistoryListFragmentArgs {
            bundle.classLoader = CashHistoryListFragmentArgs::class.java.classLoader
            val __state : String?
            if (bundle.containsKey("state")) {
                __state = bundle.getString("state")
            } else {
                throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
            }
            val __showTitle : Boolean
            // showTitle is optional and defaults to false. For example, a bundle holding only
            // state=null gives (null, false).
            if (bundle.containsKey("showTitle")) {
                __showTitle = bundle.getBoolean("showTitle")
            } else {
                __showTitle = false
            }
            return CashHistoryListFragmentArgs(__state, __showTitle)
        }
    }
}
