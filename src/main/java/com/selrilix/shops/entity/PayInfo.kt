/*
 * Holds a payment order's two ids, an integer length and a request string, and carries them
 * between Android components as a Parcelable. When parsed with Gson, the JSON key "payInfo" fills
 * payRequest. writeToParcel and PayInfoCreator must agree on one layout: two strings, an int, then
 * a string.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayInfo(
                    val payOrderId : String,
                    val orderId : String,
                    val orderLen : Int,
                    @SerializedName("payInfo") val payRequest : String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payOrderId)
        parcel.writeString(orderId)
        parcel.writeInt(orderLen)
        parcel.writeString(payRequest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayInfo> = PayInfoCreator()
    }

    class PayInfoCreator : Parcelable.Creator<PayInfo> {
        override fun createFromParcel(parcel: Parcel): PayInfo {
            // Reads the fields in write order. Each !! throws a NullPointerException if the Parcel
            // gives back null for that string.
            return PayInfo(parcel.readString()!! , parcel.readString()!! , parcel.readInt() , parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PayInfo?> {
            return arrayOfNulls(size)
        }
    }
}
