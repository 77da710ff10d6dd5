/*
 * Carries one feedback entry and a paged result of entries between Android components as
 * Parcelables. FeedbackInfo writes its four nullable strings in a fixed order, and its creator
 * reads them back in that order. Result writes its two counts, then a presence flag, then the item
 * count, and then each entry through FeedbackInfo's writeToParcel; its creator repeats that
 * sequence to rebuild the list.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class FeedbackInfo(
        var opinion: String?,
        var remarks: String?,
        var acceptanceTime: String?,
        var createTime: String?
) : Parcelable {

    /**
     * Field order here must match the read order in createFromParcel, because a Parcel stores
     * values by position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(opinion)
        parcel.writeString(remarks)
        parcel.writeString(acceptanceTime)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeedbackInfo> {
        override fun createFromParcel(source: Parcel): FeedbackInfo {
            return FeedbackInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<out FeedbackInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null list is kept distinct from an empty one across marshalling, because a flag records
     * which case was written.
     */
    class Result(var total: Int, var totalPage: Int, var list: List<FeedbackInfo>?) :
            Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
            parcel.writeInt(totalPage)
            // A leading 1 or 0 tells the reader whether a list follows; for example, a two-item
            // list writes 1, then 2, then both entries.
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list!!.size)
                list!!.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                val total = source.readInt()
                val totalPagel = source.readInt()

                var result: Result?

                if (source.readInt() != 0) {
                    val count = source.readInt()
                    val feedbackList = ArrayList<FeedbackInfo>(count)
                    for (i in 0 until count) {
                        // Each entry is read in place from the same parcel, so entries must be
                        // written back to back with nothing between them, as writeToParcel does.
                        feedbackList.add(FeedbackInfo.CREATOR.createFromParcel(source))
                    }

                    result = Result(total, totalPagel, feedbackList)
                } else {
                    result = Result(total, totalPagel, null)
                }

                return result
            }

            override fun newArray(size: Int): Array<out Result?> {
                return arrayOfNulls(size)
            }
        }
    }

}
