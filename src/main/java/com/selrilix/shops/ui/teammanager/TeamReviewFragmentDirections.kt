/*
 * Builds the single NavDirections that leads from the team review screen to team info review,
 * which TeamReviewViewHolder uses when a row is tapped.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrilix.shops.R

class TeamReviewFragmentDirections private constructor() {
    private data class ActionTeamReviewFragmentToTeamInfoReviewFragment(
        val id: kotlin.String,
        val teamType: kotlin.Int
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_teamReviewFragment_to_teamInfoReviewFragment

        /**
         * "id" and "team_type" are the keys that TeamInfoReviewFragmentArgs.fromBundle requires,
         * and it throws if either one is missing.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("id", this@ActionTeamReviewFragmentToTeamInfoReviewFragment.id)
            putInt("team_type", this@ActionTeamReviewFragmentToTeamInfoReviewFragment.teamType)
        }
    }

    companion object {
        fun toTeamInfoReview(id: kotlin.String, teamType: kotlin.Int): NavDirections =
                ActionTeamReviewFragmentToTeamInfoReviewFragment(id, teamType)
    }
}
