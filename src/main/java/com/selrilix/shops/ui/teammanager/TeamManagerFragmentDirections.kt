/*
 * Builds the NavDirections that leave the team manager screen: one argument-free action to team
 * review, and one to the FenXiaoShang manager that carries teamType.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selrilix.shops.R

class TeamManagerFragmentDirections private constructor() {
    private data class ActionTeamManagerFragmentToFenXiaoShangManagerFragment(
        val teamType: kotlin.Int
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_teamManagerFragment_to_fenXiaoShangManagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // Stored as an Int under "team_type", the same key the other directions in this
            // package use.
            putInt("team_type", this@ActionTeamManagerFragmentToFenXiaoShangManagerFragment.teamType)
        }
    }

    companion object {
        /**
         * No arguments travel with this action.
         */
        fun toTeamReview(): NavDirections =
                ActionOnlyNavDirections(R.id.action_teamManagerFragment_to_teamReviewFragment)

        fun toFenXiaoShangManager(teamType: kotlin.Int): NavDirections =
                ActionTeamManagerFragmentToFenXiaoShangManagerFragment(teamType)
    }
}
