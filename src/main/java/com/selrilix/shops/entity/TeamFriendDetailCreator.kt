/*
 * Reconstructs a TeamFriendDetail by reading five strings, an Int state, a Double income and then
 * the two id strings, mirroring the write order. Null string reads are accepted, since every
 * string field in the constructor is nullable.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

class TeamFriendDetailCreator : Parcelable.Creator<TeamFriendDetail> {
    override fun createFromParcel(source: Parcel): TeamFriendDetail {
        return TeamFriendDetail(source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readDouble(),
                source.readString(),
                source.readString())
    }

    override fun newArray(size: Int): Array<TeamFriendDetail?> {
        return arrayOfNulls(size)
    }

}
