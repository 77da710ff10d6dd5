/*
 * Carries shopId, name, an Int orderNum, a Double income and a nullable icon as a Parcelable. They
 * are written in that order and read back in the same order by TeamFrientInfoCreator.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class TeamFrientInfo(val shopId: String,
                          val name: String,
                          val orderNum: Int,
                          val income: Double,
                          val icon: String?) : Parcelable {
    /**
     * 返回文件的内容描述。该内容具有多样性。
     *
     * @return 描述。
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将实例数据写入到Parcel中。使用该方法时,应该结合{TeamFrientInfo#CREATOR}一起实现
     *
     * @param dest  目标 Parcel
     * @param flags 附加的参数。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(shopId)
        writeString(name)
        writeInt(orderNum)
        writeDouble(income)
        // icon is the only nullable field, so it may be written as a null string.
        writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamFrientInfo> = TeamFrientInfoCreator()
    }
}
