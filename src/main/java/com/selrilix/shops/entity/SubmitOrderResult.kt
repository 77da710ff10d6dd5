/*
 * Holds an order id and its total amount, both mutable. It passes them through a Parcel as a
 * string followed by a double.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class SubmitOrderResult(var orderId : String,var totalAmount : Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeDouble(totalAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitOrderResult> = SubmitOrderResultCreator()
    }

    class SubmitOrderResultCreator : Parcelable.Creator<SubmitOrderResult>{
        override fun createFromParcel(parcel: Parcel): SubmitOrderResult {
            // Reads the string and then the double, the order writeToParcel wrote them. If either
            // side's order changes, both values are misread.
            return SubmitOrderResult(parcel.readString(),parcel.readDouble())
        }

        override fun newArray(size: Int): Array<SubmitOrderResult?> {
            return arrayOfNulls(size)
        }

    }

}
