/*
 * Reads the required withdrawalId argument for the cash history detail screen out of a Bundle.
 * fromBundle throws IllegalArgumentException when the key is absent or holds null, so a built
 * instance always has a non-null id.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.NavArgs

data class CashHistoryDetailFragmentArgs(
    val withdrawalId: String
) : NavArgs {
    override fun toString(): String = "FxsCashHistoryDetailFragmentArgs(withdrawalId=$withdrawalId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashHistoryDetailFragmentArgs {
            bundle.classLoader = CashHistoryDetailFragmentArgs::class.java.classLoader
            val __withdrawalId : String?
            if (bundle.containsKey("withdrawalId")) {
                __withdrawalId = bundle.getString("withdrawalId")
                // A key that is present but holds null is rejected with its own message, separate
                // from a missing key.
                if (__withdrawalId == null) {
                    throw IllegalArgumentException("Argument \"withdrawalId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"withdrawalId\" is missing and does not have an android:defaultValue")
            }
            return CashHistoryDetailFragmentArgs(__withdrawalId)
        }
    }
}
