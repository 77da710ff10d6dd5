/*
 * Holds nine team statistics, with counts as Int and amounts as Double, as a Parcelable.
 * writeToParcel emits them in declaration order, mixing Int and Double writes.
 * TeamStatisticsCollectCreator must read the same types in the same order to rebuild the object.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class TeamStatisticsCollect(val totalNum: Int,
                                 val totalPrice: Double,
                                 val price: Double,
                                 val num: Int,
                                 val colleaguePrice: Double,
                                 val newMemberNum: Int,
                                 val distributorPrice: Double,
                                 val colleagueNum: Int,
                                 val distributorNum: Int) : Parcelable {

    /**
     * 返回文件的内容描述。该内容具有多样性。
     *
     * @return 描述。
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将实例数据写入到Parcel中。使用该方法时,应该结合{TeamStatisticsCollect#CREATOR}一起实现
     *
     * @param dest  目标 Parcel
     * @param flags 附加的参数。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Parcel values are positional. Swapping colleagueNum and distributorNum here without
        // changing the creator would silently exchange those two counts on read.
        writeInt(totalNum)
        writeDouble(totalPrice)
        writeDouble(price)
        writeInt(num)
        writeDouble(colleaguePrice)
        writeInt(newMemberNum)
        writeDouble(distributorPrice)
        writeInt(colleagueNum)
        writeInt(distributorNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamStatisticsCollect> = TeamStatisticsCollectCreator()
    }
}
