/*
 * Describes a team entry, identified by either shopId or colleagueId, together with a paged Result
 * wrapper; both are Parcelable. Fields are written in declaration order, and
 * TeamFriendDetailCreator reads them back in that same order. The two private ids are included, so
 * id and teamType give the same values after a round trip.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class TeamFriendDetail(val createTime: String?,
                            val phone: String?,
                            val name: String?,
                            val shopIcon: String?,
                            val shopName: String?,
                            val state: Int,
                            val income: Double,
                            private val shopId: String?,
                            private val colleagueId: String?) : Parcelable {
    /**
     * Prefers shopId and falls back to colleagueId. If both are null, the !! throws
     * NullPointerException, so at least one id must be present.
     */
    val id: String
        get() = shopId ?: colleagueId!!

    /**
     * 团队类型 0 伙伴 1 同事
     */
    val teamType: Int
        get() = if (shopId != null) 0 else 1

    /**
     * 返回文件的内容描述。该内容具有多样性。
     *
     * @return 描述。
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将实例数据写入到Parcel中。使用该方法时,应该结合{TeamFriendDetail#CREATOR}一起实现
     *
     * @param dest  目标 Parcel
     * @param flags 附加的参数。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createTime)
        writeString(phone)
        writeString(name)
        writeString(shopIcon)
        writeString(shopName)
        writeInt(state)
        writeDouble(income)
        writeString(shopId)
        writeString(colleagueId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamFriendDetail> = TeamFriendDetailCreator()
    }

    /**
     * Unlike SysMsgInfo.Result, totalPage comes before total in both the constructor and the
     * parcel layout. The list is written as a 1/0 presence flag, then its size and items, with a
     * null list writing only 0.
     */
    class Result(var totalPage: Int, val total: Int, var list: List<TeamFriendDetail>?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeInt(totalPage)
            writeInt(total)
            this@Result.list?.apply {
                writeInt(1)
                writeInt(size)
                forEach { it.writeToParcel(dest, 0) }
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = TeamFriendDetailResultCreator()
        }
    }
}
