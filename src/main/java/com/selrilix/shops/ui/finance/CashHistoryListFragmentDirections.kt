/*
 * Builds the navigation action from the cash history list screen to the detail screen.
 * actionToDetail returns a private NavDirections with the action id and a bundle holding
 * withdrawalId. That is the key CashHistoryDetailFragmentArgs requires, and it rejects the bundle
 * if the key is missing or null.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrilix.shops.R

@Suppress("UNCHECKED_CAST", "ClassName", "RedundantVisibilityModifier")
class CashHistoryListFragmentDirections private constructor() {
  private data class ActionFxsCashHistoryListFragmentToFxsCashHistoryDetailFragment(
    val withdrawalId: String
  ) : NavDirections {
    override fun getActionId() = R.id.action_fxsCashHistoryListFragment_to_fxsCashHistoryDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("withdrawalId", this.withdrawalId)
      return result
    }
  }

  companion object {
    fun actionToDetail(withdrawalId: String): NavDirections =
        ActionFxsCashHistoryListFragmentToFxsCashHistoryDetailFragment(withdrawalId)
  }
}
