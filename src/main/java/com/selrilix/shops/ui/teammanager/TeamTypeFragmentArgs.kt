/*
 * Reads the required team_type integer from a navigation Bundle into a NavArgs holder.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import androidx.navigation.NavArgs

data class TeamTypeFragmentArgs(val teamType: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamTypeFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read.
            bundle.classLoader = TeamTypeFragmentArgs::class.java.classLoader
            val __teamType: Int
            if (bundle.containsKey("team_type")) {
                __teamType = bundle.getInt("team_type")
            } else {
                // A bundle without team_type throws here instead of falling back to a default.
                throw IllegalArgumentException("Required argument \"team_type\" is missing and does not have an android:defaultValue")
            }
            return TeamTypeFragmentArgs(__teamType)
        }
    }

    override fun toString(): String {
        return "FenXiaoShangManagerFragmentArgs(teamType=" + teamType + ")"
    }
}
