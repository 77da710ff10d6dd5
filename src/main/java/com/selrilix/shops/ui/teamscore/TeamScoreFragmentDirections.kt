/*
 * Builds NavDirections for three actions of the team score screen. The companion factories wrap
 * their arguments in private action classes, and each class's getArguments puts the arguments into
 * a Bundle under fixed keys, paired with an action id from R. The add action carries no arguments
 * and uses ActionOnlyNavDirections. equals and hashCode cover every argument, so two directions
 * with the same values compare equal.
 */
package com.selrilix.shops.ui.teamscore

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selrilix.shops.R

class TeamScoreFragmentDirections {
  companion object {
    fun toTeamSaleResultFragment(id: String, teamType: Int): NavDirections =
        ActionToTeamSaleResult(id, teamType)
    fun toWeiXinShareDialogFragment(
        title: String,
        description: String,
        webUrl: String
    ): NavDirections = ActionToWeiXinShareDialog(title, description, webUrl)
    fun toAddFenXiaoShangFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_teamScoreFragment_to_addFenXiaoShangFragment)
  }

  /**
   * Carries the staff id and teamType to the sale result destination.
   */
  private class ActionToTeamSaleResult(
    val id: String,
    val teamType: Int
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      with(result) {
        // The Bundle keys are "id" and "team_type"; the second key is not spelled like the field,
        // so a receiver looking up "teamType" gets no value.
        putString("id", this@ActionToTeamSaleResult.id)
        putInt("team_type", this@ActionToTeamSaleResult.teamType)
      }
      return result
    }

    override fun getActionId() = R.id.action_teamScoreFragment_to_teamSaleResultFragment

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToTeamSaleResult) return false
      if (id != other.id) return false
      if (teamType != other.teamType) return false
      return true
    }

    override fun hashCode(): Int {
      // id is a non-null String, so the 0 fallback is never taken. For example, id "a" (hash 97)
      // with teamType 1 gives 31*97+1 = 3008.
      var result = id?.hashCode() ?: 0
      result = 31 * result + teamType
      return result
    }

    override fun toString(): String =
        "ActionTeamScoreFragmentToTeamSaleResultFragment(id=$id, teamType=$teamType)"
  }

  /**
   * Carries the share title, description and web URL to the share dialog, under keys equal to the
   * field names.
   */
  private class ActionToWeiXinShareDialog(
    val title: String,
    val description: String,
    val webUrl: String
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      with(result) {
        putString("title", this@ActionToWeiXinShareDialog.title)
        putString("description", this@ActionToWeiXinShareDialog.description)
        putString("webUrl", this@ActionToWeiXinShareDialog.webUrl)
      }
      return result
    }

    override fun getActionId() = R.id.action_teamScoreFragment_to_weiXinShareDialogFragment

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToWeiXinShareDialog) return false
      if (title != other.title) return false
      if (description != other.description) return false
      if (webUrl != other.webUrl) return false
      return true
    }

    override fun hashCode(): Int {
      // This uses the same fold with multiplier 31 over the three strings in field order, so equal
      // field values give equal hashes, which matches equals.
      var result = title?.hashCode() ?: 0
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (webUrl?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionTeamScoreFragmentToWeiXinShareDialogFragment(title=$title, description=$description, webUrl=$webUrl)"
  }
}
