/*
 * Builds the navigation action from the cash-to-bank screen to the bank card list.
 * actionToCardList stores selectCard under the key select_card, which is spelled with an
 * underscore, unlike the property name. The receiving screen's argument reader has to use that
 * exact key to decide whether tapping a card selects it.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrilix.shops.R

@Suppress("UNCHECKED_CAST", "ClassName", "RedundantVisibilityModifier")
class CashToBankFragmentDirections private constructor() {
  private data class ActionFxsCashToBankFragmentToFxsBankCardListFragment(
    val selectCard: Boolean
  ) : NavDirections {
    override fun getActionId() = R.id.action_fxsCashToBankFragment_to_fxsBankCardListFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("select_card", this.selectCard)
      return result
    }
  }

  companion object {
    fun actionToCardList(selectCard: Boolean): NavDirections =
        ActionFxsCashToBankFragmentToFxsBankCardListFragment(selectCard)
  }
}
