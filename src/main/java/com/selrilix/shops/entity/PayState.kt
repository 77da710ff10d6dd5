/*
 * Pairs an integer state code with optional text and moves both through a Parcel as an int
 * followed by a string.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class PayState(val state : Int,val stateStr : String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeString(stateStr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayState> = PayStateCreator()
    }

    class PayStateCreator : Parcelable.Creator<PayState>{
        override fun createFromParcel(parcel: Parcel): PayState {
            // Reads the int before the string, the order writeToParcel used. A null stateStr comes
            // back as null because the field is nullable.
            return PayState(parcel.readInt() , parcel.readString())
        }

        override fun newArray(size: Int): Array<PayState?> {
            return arrayOfNulls(size)
        }
    }
}
