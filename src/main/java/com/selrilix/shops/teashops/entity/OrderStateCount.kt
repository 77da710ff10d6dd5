/*
 * Holds counts of orders in three states, filled by Gson from the JSON keys "1", "2" and "3", and
 * parcels them as three ints in declaration order.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderStateCount(
        @SerializedName("1")
        val pendingPay: Int,
        @SerializedName("2")
        val pendingSend: Int,
        @SerializedName("3")
        val pendingReceive: Int) : Parcelable {

    /**
     * Sums the three counts; for example, 2 pending pay, 1 pending send and 0 pending receive give
     * 3.
     */
    fun getAll() = pendingPay + pendingSend + pendingReceive

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeInt(pendingPay)
        dest.writeInt(pendingSend)
        dest.writeInt(pendingReceive)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = OrderStateCountCreator()
    }

    class OrderStateCountCreator : Parcelable.Creator<OrderStateCount>{
        override fun createFromParcel(source: Parcel?): OrderStateCount {
            // Arguments are evaluated left to right, so the three reads match the order in which
            // writeToParcel wrote the values.
            return OrderStateCount(source!!.readInt(),source.readInt(),source.readInt())
        }

        override fun newArray(size: Int): Array<OrderStateCount?> {
            return arrayOfNulls(size)
        }
    }
}
