/*
 * Carries one record of five strings (phone, photo, name, id and optional remarks) through a
 * Parcel. The write order and the read order must match field for field.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class ReviewFxsInfo(val phone : String , val photo : String , val name : String , val id : String , val remarks : String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This sequence fixes the read order in createFromParcel. A new field needs a write here and a
     * read there at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(photo)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(remarks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewFxsInfo> = ReviewFxsInfoCreator()
    }

    class ReviewFxsInfoCreator : Parcelable.Creator<ReviewFxsInfo>{
        override fun createFromParcel(parcel: Parcel): ReviewFxsInfo {
            // The positional arguments follow the write order, so the third string read becomes
            // name and the fifth becomes remarks.
            return ReviewFxsInfo(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<ReviewFxsInfo?> {
            return arrayOfNulls(size)
        }

    }
}
