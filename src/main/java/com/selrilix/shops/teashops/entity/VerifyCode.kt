/*
 * Holds a verification code id and its URL so they can travel in a Parcel, writing and reading the
 * two strings in the same order.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 验证码bean
 */
data class VerifyCode(val verifyCodeId: String, val url: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verifyCodeId)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class VerifyCodeCreator : Parcelable.Creator<VerifyCode> {
        override fun createFromParcel(parcel: Parcel): VerifyCode {
            // Reads verifyCodeId before url, matching the order writeToParcel uses.
            return VerifyCode(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VerifyCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = VerifyCodeCreator()
    }

}
