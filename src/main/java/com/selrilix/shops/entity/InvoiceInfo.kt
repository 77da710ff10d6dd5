/*
 * Carries seven nullable invoice strings through Android Parcels, written and read in one fixed
 * order. All properties are var, so instances can be edited after unparcelling.
 */
package com.selrilix.shops.entity

import android.os.Parcel
import android.os.Parcelable

data class InvoiceInfo(var id: String?, var invoiceHeader: String?, var taxpayer: String?, var bankName: String?, var bankAccount: String?, var businessAddress: String?, var businessTelephone: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(invoiceHeader)
        parcel.writeString(taxpayer)
        parcel.writeString(bankName)
        parcel.writeString(bankAccount)
        parcel.writeString(businessAddress)
        parcel.writeString(businessTelephone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceInfo> {
        /**
         * No !! is needed because every field is nullable, and a null from writeString reads back
         * as null. All seven values share one type, so reordering any argument would swap values
         * silently.
         */
        override fun createFromParcel(parcel: Parcel): InvoiceInfo {
            return InvoiceInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<InvoiceInfo?> {
            return arrayOfNulls(size)
        }
    }

}
