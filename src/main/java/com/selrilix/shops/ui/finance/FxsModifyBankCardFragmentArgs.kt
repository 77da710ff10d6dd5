/*
 * Holds the nullable bank card passed to the modify-card screen as a navigation argument, and
 * rebuilds it from a Bundle with fromBundle, which requires the "cardInfo" key to be present even
 * when its value is null.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selrilix.shops.entity.FxsBankCardInfo
import java.io.Serializable

data class FxsModifyBankCardFragmentArgs(
    val cardInfo: FxsBankCardInfo?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FxsModifyBankCardFragmentArgs {
            // The class loader is set before reading so that a parcelled FxsBankCardInfo can be
            // unmarshalled from the bundle.
            bundle.classLoader = FxsModifyBankCardFragmentArgs::class.java.classLoader
            val __cardInfo : FxsBankCardInfo?
            if (bundle.containsKey("cardInfo")) {
                // The type must be Parcelable or Serializable before the cast; a present key
                // holding null gives args with a null card.
                if (Parcelable::class.java.isAssignableFrom(FxsBankCardInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(FxsBankCardInfo::class.java)) {
                    __cardInfo = bundle.get("cardInfo") as FxsBankCardInfo?
                } else {
                    throw UnsupportedOperationException(FxsBankCardInfo::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key always throws, because the argument has no default value.
                throw IllegalArgumentException("Required argument \"cardInfo\" is missing and does not have an android:defaultValue")
            }
            return FxsModifyBankCardFragmentArgs(__cardInfo)
        }
    }
}
