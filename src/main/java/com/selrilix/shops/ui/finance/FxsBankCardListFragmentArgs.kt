/*
 * Rebuilds the bank card list screen's single argument from its Bundle.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.NavArgs

data class FxsBankCardListFragmentArgs(
  val selectCard: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FxsBankCardListFragmentArgs {
      bundle.classLoader = FxsBankCardListFragmentArgs::class.java.classLoader
      val __selectCard : Boolean
      // The argument has no default, so a Bundle without "select_card" fails with
      // IllegalArgumentException instead of silently reading false.
      if (bundle.containsKey("select_card")) {
        __selectCard = bundle.getBoolean("select_card")
      } else {
        throw IllegalArgumentException("Required argument \"select_card\" is missing and does not have an android:defaultValue")
      }
      return FxsBankCardListFragmentArgs(__selectCard)
    }
  }
}
