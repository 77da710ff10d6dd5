/*
 * Rebuilds a TeamFrientInfo with reads typed and ordered exactly as TeamFrientInfo.writeToParcel
 * writes them. A type or order mismatch would misalign every field after it.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

class TeamFrientInfoCreator : Parcelable.Creator<TeamFrientInfo> {
    override fun createFromParcel(source: Parcel): TeamFrientInfo {
        return TeamFrientInfo(source.readString(), source.readString(), source.readInt(), source.readDouble(), source.readString())
    }

    override fun newArray(size: Int): Array<TeamFrientInfo?> {
        return arrayOfNulls(size)
    }

}
