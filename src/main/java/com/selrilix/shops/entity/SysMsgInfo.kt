/*
 * Holds one message record of four strings, and a paged Result of such records. Both are
 * Parcelable. Each writeToParcel writes its fields in a fixed order, and the matching creator in
 * this package reads them back in that same order. Any change to the field order has to be made on
 * both sides.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class SysMsgInfo(val id: String,
                      val message: String,
                      val details: String,
                      val createTime: String) : Parcelable {
    /**
     * 返回文件的内容描述。该内容具有多样性。
     *
     * @return 描述。
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将实例数据写入到Parcel中。使用该方法时,应该结合{SysMsgInfo#CREATOR}一起实现
     *
     * @param dest  目标 Parcel
     * @param flags 附加的参数。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(message)
        writeString(details)
        writeString(createTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SysMsgInfo> = SysMsgInfoCreator()
    }

    class Result(val total: Int, val totalPage: Int, val list: List<SysMsgInfo>?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeInt(total)
            writeInt(totalPage)
            // The list is written as a presence flag, then its size, then each item. A null list
            // writes only 0, while an empty list writes 1 followed by a size of 0, so the two
            // cases stay distinct when read back.
            this@Result.list?.apply {
                writeInt(1)
                writeInt(size)
                forEach { it.writeToParcel(dest, 0) }
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = SysMsgInfoResultCreator()
        }
    }
}
