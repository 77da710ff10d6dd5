/*
 * Carries a team-join record, two Int states around four nullable strings, through Android
 * Parcels, written and read in one fixed order.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class JoinTeamInfo (var shState: Int, var shId: String?, var phone: String?, var shIcon: String?, var shName: String?, var state: Int): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shState)
        parcel.writeString(shId)
        parcel.writeString(phone)
        parcel.writeString(shIcon)
        parcel.writeString(shName)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JoinTeamInfo> {
        override fun createFromParcel(parcel: Parcel): JoinTeamInfo {
            // The Ints are read first and last to mirror writeToParcel. The strings need no !!
            // because all four may be null.
            return JoinTeamInfo(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<JoinTeamInfo?> {
            return arrayOfNulls(size)
        }
    }
}
