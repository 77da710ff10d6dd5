/*
 * Supplies the NavDirections for each navigation action out of the finance manager screen. Three
 * destinations take no arguments and are wrapped in ActionOnlyNavDirections. The cash history list
 * and bank card list actions use private NavDirections classes that write their arguments into a
 * fresh Bundle under fixed keys. Those classes compare and hash by argument values, so two
 * directions built with the same arguments are equal.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selrilix.shops.R

/**
 * The private constructor leaves the companion's factory functions as the only way to get
 * directions.
 */
class FinanceManagerFragmentDirections private constructor() {
  private class FinanceToCashHistoryListAction(
    private val state: String?,
    private val showTitle: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_financeManagerFragment_to_fxsCashHistoryListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // putString accepts a null state, so the "state" key is present even when no state is
        // given.
        result.putString("state", this.state)
        result.putBoolean("showTitle", this.showTitle)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as FinanceToCashHistoryListAction

      if (state != other.state) return false
      if (showTitle != other.showTitle) return false

      return true
    }

    override fun hashCode(): Int {
      var result = state?.hashCode() ?: 0
      // Hash example: a null state with showTitle true gives 31 * 0 + 1 = 1.
      result = 31 * result + (if (showTitle) 1 else 0)
      return result
    }

    override fun toString(): String =
        "ActionFinanceManagerFragmentToFxsCashHistoryListFragment(state=$state, showTitle=$showTitle)"
  }

  private class FinanceToBankCardListAction(
    private val selectCard: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_financeManagerFragment_to_fxsBankCardListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // "select_card" is the key FxsBankCardListFragmentArgs.fromBundle requires, and it throws
        // if the key is absent, so both spellings must stay in step.
        result.putBoolean("select_card", this.selectCard)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as FinanceToBankCardListAction

      if (selectCard != other.selectCard) return false

      return true
    }

    override fun hashCode(): Int {
      var result = if (selectCard) 1 else 0
      return result
    }

    override fun toString(): String =
        "ActionFinanceManagerFragmentToFxsBankCardListFragment(selectCard=$selectCard)"
  }

  companion object {
    fun actionToCashFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_financeManagerFragment_to_fxsCashFragment)

    fun actionToCashHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_financeManagerFragment_to_fxsCashHistoryFragment)

    fun actionToCashToBank(): NavDirections =
        ActionOnlyNavDirections(R.id.action_financeManagerFragment_to_fxsCashToBankFragment)

    fun actionToCashHistoryList(state: String?, showTitle: Boolean): NavDirections =
        FinanceToCashHistoryListAction(state, showTitle)

    fun actionToBankCardList(selectCard: Boolean): NavDirections =
        FinanceToBankCardListAction(selectCard)
  }
}
