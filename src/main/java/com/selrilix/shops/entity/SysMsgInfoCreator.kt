/*
 * Rebuilds a SysMsgInfo from a Parcel by reading four strings in the order writeToParcel wrote
 * them, and supplies null-filled arrays of SysMsgInfo of the requested size.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

class SysMsgInfoCreator : Parcelable.Creator<SysMsgInfo> {

    /**
     * 从Parcel中创建实例对象,该方法可以在一个静态方法中来实现
     *
     * @param source 输入流
     */
    override fun createFromParcel(source: Parcel): SysMsgInfo {
        return SysMsgInfo(source.readString(), source.readString(), source.readString(), source.readString())
    }

    /**
     * 创建一个长度为size的SysMsgInfo[]。
     *
     * @param size 数量
     */
    override fun newArray(size: Int): Array<SysMsgInfo?> {
        return arrayOfNulls(size)
    }

}
