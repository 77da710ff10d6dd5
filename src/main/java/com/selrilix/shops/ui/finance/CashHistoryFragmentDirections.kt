/*
 * Builds the navigation action from the cash history screen to its detail screen. actionToDetail
 * wraps the withdrawal id in a private NavDirections whose getArguments puts it under the key
 * withdrawalId, the key CashHistoryDetailFragmentArgs.fromBundle reads.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrilix.shops.R

@Suppress("UNCHECKED_CAST", "ClassName", "RedundantVisibilityModifier")
class CashHistoryFragmentDirections private constructor() {
  private data class ActionFxsCashHistoryFragmentToFxsCashHistoryDetailFragment(
    val withdrawalId: String
  ) : NavDirections {
    override fun getActionId() = R.id.action_fxsCashHistoryFragment_to_fxsCashHistoryDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("withdrawalId", this.withdrawalId)
      return result
    }
  }

  companion object {
    fun actionToDetail(withdrawalId: String): NavDirections =
        ActionFxsCashHistoryFragmentToFxsCashHistoryDetailFragment(withdrawalId)
  }
}
