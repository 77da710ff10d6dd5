/*
 * Moves a shop's balance record and a paged list of such records through Android Parcels. Each
 * writeToParcel writes fields in a fixed order, and its CREATOR reads them back in that same
 * order. Result has var properties, so its counts and list can be replaced after construction. It
 * is not a data class, so it compares by identity.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class FxsCashInfo (
    val balance: Double,
    val cashWithdrawal: Double,
    val shopIcon: String?,
    val shopName: String?,
    val id: String,
    val shopId: String
) : Parcelable {

    /**
     * The two doubles come first, then four strings. The reader relies on this exact order, and
     * shopIcon and shopName may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(balance)
        parcel.writeDouble(cashWithdrawal)
        parcel.writeString(shopIcon)
        parcel.writeString(shopName)
        parcel.writeString(id)
        parcel.writeString(shopId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FxsCashInfo> {
        override fun createFromParcel(parcel: Parcel): FxsCashInfo {
            // The !! on id and shopId holds for parcels from writeToParcel, because both are
            // non-null properties.
            return FxsCashInfo(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FxsCashInfo?> {
            return arrayOfNulls(size)
        }
    }

    class Result(var total: Int, var totalPage: Int, var list: List<FxsCashInfo>?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
            parcel.writeInt(totalPage)
            val list = this.list
            // presence flag, then size, then the items without per-item flags
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (info in list) {
                    info.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                val total = parcel.readInt()
                val totalPage = parcel.readInt()
                val list: ArrayList<FxsCashInfo>?
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    list = ArrayList(size)
                    while (size != 0) {
                        list.add(FxsCashInfo.CREATOR.createFromParcel(parcel))
                        size--
                    }
                } else {
                    list = null
                }
                return Result(total, totalPage, list)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

}
