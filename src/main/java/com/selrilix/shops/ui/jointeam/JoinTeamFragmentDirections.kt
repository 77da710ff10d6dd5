/*
 * Builds the navigation action from the join-team share screen to the share dialog, passing title,
 * description and URL as string arguments. The action class is private and reachable only through
 * the companion factory, which returns it as plain NavDirections. Equality, hashing and toString
 * all cover the same three strings, so two actions with equal arguments count as the same.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrilix.shops.R

class JoinTeamFragmentDirections {
    private class ActionJoinTeamShareFragmentToWeiXinShareDialogFragment(
        val title: String,
        val description: String,
        val webUrl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_joinTeamShareFragment_to_weiXinShareDialogFragment

        /**
         * Builds a new Bundle on each call. The three keys are the argument names the destination
         * receives, so renaming one here alone leaves the dialog without that value.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("description", this.description)
                result.putString("webUrl", this.webUrl)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionJoinTeamShareFragmentToWeiXinShareDialogFragment) return false

            if (this.title != other.title) return false
            if (this.description != other.description) return false
            if (this.webUrl != other.webUrl) return false

            return true
        }

        /**
         * Combines the three string hashes with the multiplier 31, using the same fields that
         * equals compares, so equal actions always hash alike.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + webUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionJoinTeamShareFragmentToWeiXinShareDialogFragment(title=$title, description=$description, webUrl=$webUrl)"
        }
    }

    companion object {
        fun actionJoinTeamShareFragmentToWeiXinShareDialogFragment(
            title: String,
            description: String,
            webUrl: String
        ): NavDirections =
                ActionJoinTeamShareFragmentToWeiXinShareDialogFragment(title, description, webUrl)
    }
}
