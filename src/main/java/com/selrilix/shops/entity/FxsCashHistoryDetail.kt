/*
 * Describes one withdrawal record and moves it through a Parcel as thirteen values written in
 * declaration order: a string id, a double amount, six strings, an int state and four more
 * strings. The creator reads them back in the same sequence, so the two methods must stay aligned
 * field by field.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class FxsCashHistoryDetail(
        // Id
        val id: String,
        // 提现金额
        val amount: Double,
        // 提现到银行
        val bank: String?,
        // 银行分行
        val bankSubname: String?,
        // 银行卡所有者姓名
        val ownerName: String?,
        // 申请时间
        val registerTime: String?,
        // 受理人
        val acceptor: String?,
        // 受理时间
        val acceptanceTime: String?,
        // 提现状态
        val state: Int,
        // 状态描述
        val stateDis: String?,
        // 银行卡卡号
        val cardNo: String?,
        // 备注
        val remarks: String?,
        // 申请人
        val register: String?
) : Parcelable {
    /**
     * amount and state are written with typed calls between the string fields, so reading them
     * with a different type or at a different position shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(amount)
        parcel.writeString(bank)
        parcel.writeString(bankSubname)
        parcel.writeString(ownerName)
        parcel.writeString(registerTime)
        parcel.writeString(acceptor)
        parcel.writeString(acceptanceTime)
        parcel.writeInt(state)
        parcel.writeString(stateDis)
        parcel.writeString(cardNo)
        parcel.writeString(remarks)
        parcel.writeString(register)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FxsCashHistoryDetail> {
        /**
         * id is asserted non-null with !!, so a parcel whose first string is null throws
         * NullPointerException; every other string may be null.
         */
        override fun createFromParcel(source: Parcel): FxsCashHistoryDetail {
            return FxsCashHistoryDetail(
                    source.readString()!!,
                    source.readDouble(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<out FxsCashHistoryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
