/*
 * Builds the directions from the bank card list to the modify screen. They carry an optional
 * FxsBankCardInfo in the Bundle under "cardInfo", and two directions are equal when their cards
 * are equal.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selrilix.shops.R
import com.selrilix.shops.entity.FxsBankCardInfo
import java.io.Serializable

class FxsBankCardListFragmentDirections private constructor() {
  private class ToModifyBankCardAction(
    private val cardInfo: FxsBankCardInfo?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fxsBankCardListFragment_to_fxsModifyBankCardFragment

    @Suppress("UNCHECKED_CAST", "PARCELABLE_TYPE_NOT_SUPPORTED",
        "SYNTHETIC_ACCESSOR_TO_PRIVATE_CONSTRUCTOR")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The storage form is chosen at runtime: Parcelable is checked first, then Serializable. A
        // null card is still put under the key.
        if (Parcelable::class.java.isAssignableFrom(FxsBankCardInfo::class.java)) {
          result.putParcelable("cardInfo", this.cardInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FxsBankCardInfo::class.java)) {
          result.putSerializable("cardInfo", this.cardInfo as Serializable?)
        } else {
          // Reached only when the class implements neither interface, and then getArguments fails
          // on every call, null card included.
          throw UnsupportedOperationException(FxsBankCardInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToModifyBankCardAction

      if (cardInfo != other.cardInfo) return false

      return true
    }

    override fun hashCode(): Int {
      // A null card hashes to 0, which matches equals treating two null cards as equal.
      var result = cardInfo?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
        "ActionFxsBankCardListFragmentToFxsModifyBankCardFragment(cardInfo=$cardInfo)"
  }

  companion object {
    fun actionToModifyBankCard(cardInfo: FxsBankCardInfo?): NavDirections =
        ToModifyBankCardAction(cardInfo)
  }
}
