/*
 * Moves a cash record and a paged list of such records through Android Parcels. Each writeToParcel
 * writes fields in a fixed order, and its paired CREATOR reads them back in that same order, so
 * any field change must touch both sides. Result nests the records without class names and reads
 * each one back through FxsCashHistoryInfo.CREATOR.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class FxsCashHistoryInfo(val id: String, val amount: Double, val cardInfo: String?, val createTime: String?, val state: String) : Parcelable {

    /**
     * createFromParcel reads these five values in exactly this order, and a mismatch would shift
     * every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(amount)
        parcel.writeString(cardInfo)
        parcel.writeString(createTime)
        parcel.writeString(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FxsCashHistoryInfo> {
        override fun createFromParcel(parcel: Parcel): FxsCashHistoryInfo {
            // The !! on id and state holds for parcels made by writeToParcel, because both
            // properties are non-null; cardInfo and createTime may round-trip as null.
            return FxsCashHistoryInfo(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FxsCashHistoryInfo?> {
            return arrayOfNulls(size)
        }
    }

    class Result(val total: Int, val totalPage: Int, val list: List<FxsCashHistoryInfo>?) : Parcelable {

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
                val list: ArrayList<FxsCashHistoryInfo>?
                if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    list = ArrayList(size)
                    while (size != 0) {
                        list.add(FxsCashHistoryInfo.CREATOR.createFromParcel(parcel))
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
