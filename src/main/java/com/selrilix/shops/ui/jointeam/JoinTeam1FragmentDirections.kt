/*
 * Builds the navigation actions that leave the first join-team screen. One action carries a
 * JoinTeamInfo to the form screen; the other moves to the share screen without arguments. The
 * private constructor leaves the companion factories as the only way to get these actions.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selrilix.shops.R
import com.selrilix.shops.entity.JoinTeamInfo
import java.io.Serializable

class JoinTeam1FragmentDirections private constructor() {
  /**
   * Being a data class, two actions with equal joinTeamInfo values compare equal.
   */
  private data class ActionJoinTeam1FragmentToJoinTeam2Fragment(
    val `joinTeamInfo`: JoinTeamInfo
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_joinTeam1Fragment_to_joinTeam2Fragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The argument type is checked at runtime. A Parcelable JoinTeamInfo is stored with
      // putParcelable, a Serializable one with putSerializable, and any other type throws when the
      // arguments are requested.
      if (Parcelable::class.java.isAssignableFrom(JoinTeamInfo::class.java)) {
        result.putParcelable("join_team_info", this.`joinTeamInfo` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(JoinTeamInfo::class.java)) {
        result.putSerializable("join_team_info", this.`joinTeamInfo` as Serializable)
      } else {
        throw UnsupportedOperationException(JoinTeamInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    public fun actionJoinTeam1FragmentToJoinTeam2Fragment(joinTeamInfo: JoinTeamInfo):
        NavDirections = ActionJoinTeam1FragmentToJoinTeam2Fragment(joinTeamInfo)

    public fun actionJoinTeam1FragmentToJoinTeamShareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_joinTeam1Fragment_to_joinTeamShareFragment)
  }
}
