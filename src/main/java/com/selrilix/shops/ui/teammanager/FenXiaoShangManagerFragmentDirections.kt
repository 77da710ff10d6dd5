/*
 * Builds the NavDirections that leave the FenXiaoShang manager screen, each pairing a
 * navigation-graph action id with the argument Bundle its destination reads. The action classes
 * are private, so callers get only the NavDirections interface from the companion functions.
 * FenXiaoShangViewHolder calls toTeamSaleResult when one of its rows is tapped.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selrilix.shops.R

class FenXiaoShangManagerFragmentDirections private constructor() {
    /**
     * As a data class, two directions with the same id and teamType compare equal.
     */
    private data class ActionFenXiaoShangManagerFragmentToTeamSaleResultFragment(
        val id: kotlin.String,
        val teamType: kotlin.Int
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_fenXiaoShangManagerFragment_to_teamSaleResultFragment

        /**
         * These keys must match what TeamSaleResultFragmentArgs.fromBundle reads: "id" as a String
         * and "team_type" as an Int. If either key is renamed on only one side, fromBundle throws.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("id", this@ActionFenXiaoShangManagerFragmentToTeamSaleResultFragment.id)
            putInt("team_type", this@ActionFenXiaoShangManagerFragmentToTeamSaleResultFragment.teamType)
        }
    }

    private data class ActionFenXiaoShangManagerFragmentToWeiXinShareDialogFragment(
        val title: kotlin.String,
        val description: kotlin.String,
        val webUrl: kotlin.String
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_fenXiaoShangManagerFragment_to_weiXinShareDialogFragment

        /**
         * A new Bundle is built on each call, with each string stored under its own name.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("title", this@ActionFenXiaoShangManagerFragmentToWeiXinShareDialogFragment.title)
            putString("description", this@ActionFenXiaoShangManagerFragmentToWeiXinShareDialogFragment.description)
            putString("webUrl", this@ActionFenXiaoShangManagerFragmentToWeiXinShareDialogFragment.webUrl)
        }
    }

    companion object {
        fun toTeamSaleResult(id: kotlin.String, teamType: kotlin.Int): NavDirections =
                ActionFenXiaoShangManagerFragmentToTeamSaleResultFragment(id, teamType)

        fun toWeiXinShareDialog(
            title: kotlin.String,
            description: kotlin.String,
            webUrl: kotlin.String
        ): NavDirections =
                ActionFenXiaoShangManagerFragmentToWeiXinShareDialogFragment(title, description,
                        webUrl)

        /**
         * This action carries no arguments, so a plain ActionOnlyNavDirections is enough.
         */
        fun toAddFenXiaoShang(): NavDirections =
                ActionOnlyNavDirections(R.id.action_fenXiaoShangManagerFragment_to_addFenXiaoShangFragment)
    }
}
