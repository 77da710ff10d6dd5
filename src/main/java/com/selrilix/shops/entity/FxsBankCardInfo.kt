/*
 * Holds one bank card's details and passes them through a Parcel as six strings in declaration
 * order, with the creator reading them back in that same order.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class FxsBankCardInfo(
        // 银行卡id
        val id: String,
        // 银行卡所有人姓名
        val ownerName: String?,
        // 银行卡卡号
        val cardNo: String?,
        // 银行名称
        val bankCode: String?,
        // 银行支行
        val bankSubname: String?,
        // 银行地址
        val bankAddress: String?
) : Parcelable {
    /**
     * The creator reads these in this exact sequence, so adding or moving a field means changing
     * both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(ownerName)
        parcel.writeString(cardNo)
        parcel.writeString(bankCode)
        parcel.writeString(bankSubname)
        parcel.writeString(bankAddress)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FxsBankCardInfo> {
        /**
         * Only id is forced non-null with !!, so a null first string makes this throw
         * NullPointerException, while the other five may stay null.
         */
        override fun createFromParcel(source: Parcel): FxsBankCardInfo {
            return FxsBankCardInfo(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<out FxsBankCardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
