/*
 * Rebuilds TeamStatisticsCollect by reading Int, Double, Double, Int, Double, Int, Double, Int,
 * Int, the exact sequence writeToParcel uses. The values are passed positionally to the
 * constructor.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

class TeamStatisticsCollectCreator : Parcelable.Creator<TeamStatisticsCollect> {
    override fun createFromParcel(source: Parcel): TeamStatisticsCollect {
        return TeamStatisticsCollect(source.readInt(),
                source.readDouble(),
                source.readDouble(),
                source.readInt(),
                source.readDouble(),
                source.readInt(),
                source.readDouble(),
                source.readInt(),
                source.readInt())
    }

    override fun newArray(size: Int): Array<TeamStatisticsCollect?> {
        return arrayOfNulls(size)
    }

}
