/*
 * Parcels a staff record holding an id, a name, an optional photo, counts of new members and
 * orders, and an order total. The nested Result wraps a total, a page count and an optional list
 * of these records. Result writes the list as a presence flag, a size and then each record through
 * its own writeToParcel. Its creator reads them back with ShopStaffInfo.CREATOR in that same
 * order.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopStaffInfo(
        val id: String
        , val newMember: Int
        , val name: String
        , val photo: String?
        , val orderNum: Int
        , val orderPrice: Double) : Parcelable {

    /**
     * Because teamType is declared in the body, it is never written to the Parcel and is left out
     * of equals, hashCode and toString. Every read-back object starts at 2.
     */
    var teamType=2

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(newMember)
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeInt(orderNum)
        parcel.writeDouble(orderPrice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopStaffInfo> = ShopStaffInfoCreator()
    }

    class ShopStaffInfoCreator : Parcelable.Creator<ShopStaffInfo> {
        override fun createFromParcel(parcel: Parcel): ShopStaffInfo {
            return ShopStaffInfo(
                    parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ShopStaffInfo?> {
            return arrayOfNulls(size)
        }

    }

    class Result(var total : Int,var totalPage : Int,var list : List<ShopStaffInfo>?) : Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
            parcel.writeInt(totalPage)
            // The layout is total, totalPage, then either 1, the size and the records, or a lone 0
            // for null. A two-record list gives 1, 2, record, record.
            if (list!=null){
                parcel.writeInt(1)
                parcel.writeInt(list!!.size)
                for (i in list!!){
                    i.writeToParcel(parcel, 0)
                }
            }else{
                parcel.writeInt(0)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }

        class ResultCreator : Parcelable.Creator<Result>{
            override fun createFromParcel(parcel: Parcel): Result {
                val total=parcel.readInt()
                val totalPage=parcel.readInt()
                // A flag of 0 gives a null list, which stays distinct from an empty list written
                // as flag 1 and size 0.
                val size= if (parcel.readInt()==0)null else{
                    val size=parcel.readInt()
                    ArrayList<ShopStaffInfo>(size).apply {
                        var count=size
                        // Counts down from size, so a size of 0 reads no records.
                        while (count!=0){
                            add(ShopStaffInfo.CREATOR.createFromParcel(parcel))
                            --count
                        }
                    }

                }
                return Result(total,totalPage,size)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
