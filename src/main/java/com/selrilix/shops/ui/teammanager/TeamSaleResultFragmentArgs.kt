/*
 * Reads the team sale result screen's arguments from the Bundle built by
 * FenXiaoShangManagerFragmentDirections.toTeamSaleResult, which a tap in FenXiaoShangViewHolder
 * sends.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import androidx.navigation.NavArgs

data class TeamSaleResultFragmentArgs(
    val id: String,
    val teamType: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamSaleResultFragmentArgs {
            // Sets this class's class loader on the Bundle before any value is read from it.
            bundle.classLoader = TeamSaleResultFragmentArgs::class.java.classLoader
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                // For example, a Bundle with "id" mapped to null throws here rather than in the
                // absent-key branch.
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __teamType : Int
            // teamType has no default, so a Bundle that lacks "team_type" throws even when "id" is
            // valid.
            if (bundle.containsKey("team_type")) {
                __teamType = bundle.getInt("team_type")
            } else {
                throw IllegalArgumentException("Required argument \"team_type\" is missing and does not have an android:defaultValue")
            }
            return TeamSaleResultFragmentArgs(__id, __teamType)
        }
    }
}
