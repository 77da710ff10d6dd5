/*
 * Defines a receipt address that Android components can pass through a Parcel, plus a nested paged
 * list of such addresses. writeToParcel and the Parcel constructor must keep the same field order,
 * because Parcel values carry no names. CREATOR is the entry point that rebuilds each type. Result
 * writes its addresses by calling each address's writeToParcel in place and reads them back
 * through ReceiptAddress.CREATOR, so the two layouts are coupled.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 收货地址bean
 */
data class ReceiptAddress(var id: String?, var name: String?, var area: String?,
                          var street: String?, var address: String?, var code: String?,
                          var mobilePhone: String?, var telephone: String?,
                          var defaultAddress: String?, var sex: Int? = 0, var phone: String? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. The sex value is preceded by a presence
     * flag, so a flag of 0 yields null and no second int is read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(area)
        parcel.writeString(street)
        parcel.writeString(address)
        parcel.writeString(code)
        parcel.writeString(mobilePhone)
        parcel.writeString(telephone)
        parcel.writeString(defaultAddress)
        // 先写入是否存在的标记，再写入值
        val sex = this.sex
        // Without this flag, a null sex could not be told apart from a real 0 when the value is
        // read back.
        if (sex != null) {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(phone)
    }

    /**
     * Returns the first non-null of mobilePhone, phone and telephone. For example, a null
     * mobilePhone with phone "x" gives "x".
     */
    val myPhone: String?
        get() {
            return if (mobilePhone != null) {
                mobilePhone
            } else if (phone != null) {
                phone
            } else {
                telephone
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    class ReceiptAddressCreator : Parcelable.Creator<ReceiptAddress> {
        override fun createFromParcel(parcel: Parcel): ReceiptAddress {
            return ReceiptAddress(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ReceiptAddressCreator()
    }

    /**
     * 分页的收货地址列表
     */
    data class Result(var totalPage: Int, var iTotalRecords: Int, var iTotalDisplayRecords: Int,
                      var draw: String?, var aaData: List<ReceiptAddress>?) : Parcelable {
        /**
         * Mirrors writeToParcel: three ints, then draw, then a flag. A nonzero flag is followed by
         * a count and that many addresses, so flag 1 with count 2 reads two addresses in order.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    ArrayList<ReceiptAddress>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            this.add(ReceiptAddress.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(totalPage)
            parcel.writeInt(iTotalRecords)
            parcel.writeInt(iTotalDisplayRecords)
            parcel.writeString(draw)
            // The list is written as a flag, its size and then each address in place, with no
            // per-item marker, so reading depends on ReceiptAddress's exact layout.
            if(aaData != null) {
                parcel.writeInt(1)
                parcel.apply {
                    this.writeInt(aaData!!.size)
                    for(address in aaData!!) {
                        address.writeToParcel(parcel, 0)
                    }
                }
            }else{
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = ResultCreator()
        }
    }
}
