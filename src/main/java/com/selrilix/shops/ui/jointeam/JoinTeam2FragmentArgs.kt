/*
 * Rebuilds this fragment's navigation argument from a Bundle, requiring a non-null JoinTeamInfo
 * under the key "join_team_info" and throwing IllegalArgumentException when it is missing or null.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selrilix.shops.entity.JoinTeamInfo
import java.io.Serializable

data class JoinTeam2FragmentArgs(
    val joinTeamInfo: JoinTeamInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JoinTeam2FragmentArgs {
            // Sets the bundle's class loader to the app's, so the stored Parcelable or
            // Serializable can be unmarshalled back into JoinTeamInfo.
            bundle.classLoader = JoinTeam2FragmentArgs::class.java.classLoader
            val __joinTeamInfo : JoinTeamInfo?
            if (bundle.containsKey("join_team_info")) {
                // The check looks only at the JoinTeamInfo class, so it gives the same answer for
                // every bundle. The cast then fails with ClassCastException if the key holds
                // another type.
                if (Parcelable::class.java.isAssignableFrom(JoinTeamInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(JoinTeamInfo::class.java)) {
                    __joinTeamInfo = bundle.get("join_team_info") as JoinTeamInfo?
                } else {
                    throw UnsupportedOperationException(JoinTeamInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__joinTeamInfo == null) {
                    throw IllegalArgumentException("Argument \"join_team_info\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"join_team_info\" is missing and does not have an android:defaultValue")
            }
            return JoinTeam2FragmentArgs(__joinTeamInfo)
        }
    }
}
