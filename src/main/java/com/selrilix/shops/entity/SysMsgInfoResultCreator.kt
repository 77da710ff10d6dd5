/*
 * Reads a SysMsgInfo.Result back in the layout Result.writeToParcel uses: total, totalPage, a
 * presence flag, then a count and that many items.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

class SysMsgInfoResultCreator : Parcelable.Creator<SysMsgInfo.Result> {
    override fun createFromParcel(source: Parcel): SysMsgInfo.Result {

        return SysMsgInfo.Result(
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) ArrayList<SysMsgInfo>().apply {
                    repeat(source.readInt()) {
                        add(SysMsgInfo.CREATOR.createFromParcel(source))
                    }
                } else null
        )
    }

    override fun newArray(size: Int): Array<SysMsgInfo.Result?> {
        return arrayOfNulls(size)
    }

}
