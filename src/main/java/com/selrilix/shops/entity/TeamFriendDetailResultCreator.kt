/*
 * Reads a TeamFriendDetail.Result as totalPage, total, a presence flag, then a count and that many
 * items, matching Result.writeToParcel. A zero flag yields a null list rather than an empty one.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

class TeamFriendDetailResultCreator : Parcelable.Creator<TeamFriendDetail.Result> {
    override fun createFromParcel(source: Parcel): TeamFriendDetail.Result {

        return TeamFriendDetail.Result(
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) ArrayList<TeamFriendDetail>().apply {
                    repeat(source.readInt()) {
                        add(TeamFriendDetail.CREATOR.createFromParcel(source))
                    }
                } else null
        )
    }

    override fun newArray(size: Int): Array<TeamFriendDetail.Result?> {
        return arrayOfNulls(size)
    }

}
