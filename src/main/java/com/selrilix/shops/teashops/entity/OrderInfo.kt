/*
 * Carries one order, and a page of orders, across Android Parcels. OrderInfo.writeToParcel lays
 * the fields out in a fixed sequence and OrderInfoCreator reads them back in that same sequence,
 * so adding or moving a field means changing both methods together. The nullable invoice is
 * preceded by an int presence flag, the receipt address is always written, and the goods list is
 * prefixed by its count. Result wraps a page number, page count, total and an optional list of
 * orders, and uses OrderInfo's own writer and creator for each element.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable
import com.selrilix.shops.entity.InvoiceInfo

data class OrderInfo(
         val id: String,
         val state: Int,
         val stateStr: String,
         val orderTime: String,
         val totalPrice: Double,
         val actualPrice: Double,
         val expressFee: Double,
         val remarks: String?,
         val invoice: InvoiceInfo?,
         val receiptAddress: ReceiptAddress,
         val goodsList: List<Goods>,
         var total: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // The !! makes a null destination throw NullPointerException instead of silently writing
        // nothing.
        dest!!.writeString(id)
        dest.writeInt(state)
        dest.writeString(stateStr)
        dest.writeString(orderTime)
        dest.writeDouble(totalPrice)
        dest.writeDouble(actualPrice)
        dest.writeDouble(expressFee)
        dest.writeString(remarks)
        // A 1 or 0 flag comes first so the reader knows whether invoice bytes follow; for example,
        // a null invoice writes only the single int 0.
        if (invoice != null) {
            dest.writeInt(1)
            invoice.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Written unconditionally, so the creator reads it back without any presence flag.
        receiptAddress.writeToParcel(dest, 0)
        // This count prefix tells the creator how many writeParcelable records to read back.
        dest.writeInt(goodsList.size)
        for (goods in goodsList) {
            dest.writeParcelable(goods, flags)
        }
        dest.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR = OrderInfoCreator()
    }

    class OrderInfoCreator: Parcelable.Creator<OrderInfo>{

        override fun createFromParcel(source: Parcel?): OrderInfo {
            // Fields must be read in exactly the order writeToParcel wrote them; each !! throws if
            // a string that should be non-null comes back null.
            val id = source!!.readString()!!
            val state = source.readInt()
            val stateStr = source.readString()!!
            val orderTime = source.readString()!!
            val totalPrice = source.readDouble()
            val actualPrice = source.readDouble()
            val expressFee = source.readDouble()
            val remarks = source.readString()
            var invoiceInfo: InvoiceInfo? = null
            if (source.readInt() != 0) {
                invoiceInfo = InvoiceInfo.CREATOR.createFromParcel(source) as InvoiceInfo
            }
            val receiptAddress = ReceiptAddress.CREATOR.createFromParcel(source) as ReceiptAddress
            var size = source.readInt()
            // Rejects a negative count, or one larger than the bytes left, so a corrupt count
            // fails with IllegalArgumentException before the list is allocated.
            require(size >= 0 && size <= source.dataAvail()) { "Invalid goods count: $size" }
            // elements are taken as read, null entries included
            val goodsList = ArrayList<Goods?>(size)
            while(size!=0) {
                goodsList.add(source.readParcelable<Goods>(OrderInfo::class.java.classLoader))
                size--
            }
            val total = source.readInt()
            return OrderInfo(id, state, stateStr, orderTime, totalPrice, actualPrice, expressFee, remarks, invoiceInfo, receiptAddress, goodsList as List<Goods>, total)
        }

        override fun newArray(size: Int): Array<OrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    class Result(var pageNo: Int, var totalPage: Int, val total: Int, var list: List<OrderInfo>?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest!!.writeInt(pageNo)
            dest.writeInt(totalPage)
            dest.writeInt(total)
            if (list != null) {
                dest.writeInt(1)
                // Each element is written with OrderInfo.writeToParcel directly, with no per-item
                // header, which matches the creator's direct createFromParcel calls.
                dest.writeInt(list!!.size)
                for(order in list!!){
                    order.writeToParcel(dest, 0)
                }
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = OrderInfoResultCreator()
        }

        class OrderInfoResultCreator: Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel?): Result {
                val pageNum = source!!.readInt()
                val totalPage = source.readInt()
                val total = source.readInt()
                var list: MutableList<OrderInfo>? = null
                // A zero flag leaves list null, which keeps a null list distinct from an empty
                // list written with size 0.
                if (source.readInt() != 0) {
                    var size = source.readInt()
                    require(size >= 0 && size <= source.dataAvail()) { "Invalid order count: $size" }
                    list = ArrayList(size)
                    while(size!=0){
                        list.add(OrderInfo.CREATOR.createFromParcel(source))
                        size--
                    }
                }
                return Result(pageNum, totalPage, total, list)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
