/*
 * Holds one shopping-cart line item that can be sent as a Parcelable, plus Result, one page of
 * items with a total and a page number. writeToParcel and GoodsCartCreator.createFromParcel must
 * handle the same fields in the same order with the same types, because a Parcel holds no field
 * names. The nullable salePrice is preceded by an int presence flag. Result writes each item
 * inline through the item's own writeToParcel and reads it back with GoodsCart.CREATOR, so
 * Result's layout depends on GoodsCart's.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable

//    "img": "/storage/mobile/manage/20200604180243.jpg",
//    "bsId": "4",
//    "salePrice": null,
//    "purchaseId": "2",
//    "num": 1,
//    "typeName": "默认",
//    "bsStock": 197,
//    "price": 1.0,
//    "name": "毛线3",
//    "typeAttrId": "9",
//    "id": "11",
//    "stock": 194
data class GoodsCart(
        val img: String?,
        val bsId: String?,
        val salePrice: Double?,
        val purchaseId: String,
        var num: Int,
        val bsName: String?,
        val typeName: String?,
        val express: String?,
        val bsStock: Int,
        val price: Double,
        val name: String,
        val typeAttrId: String?,
        val id: String,
        val stock: Int) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(img)
        dest.writeString(bsId)
        // A Parcel has no nullable double, so a flag goes first: a price of 12.5 writes 1 then
        // 12.5, and null writes only 0. createFromParcel reads the flag before deciding whether to
        // read a double.
        if (salePrice != null) {
            dest.writeInt(1)
            dest.writeDouble(salePrice)
        } else {
            dest.writeInt(0)
        }
        // purchaseId, name and id are non-null in the constructor, and the reader unwraps them
        // with !!, so a parcel holding null in these slots throws on reading.
        dest.writeString(purchaseId)
        dest.writeInt(num)
        dest.writeString(bsName)
        dest.writeString(typeName)
        dest.writeString(express)
        dest.writeInt(bsStock)
        dest.writeDouble(price)
        dest.writeString(name)
        dest.writeString(typeAttrId)
        dest.writeString(id)
        dest.writeInt(stock)
    }

    companion object {
        @JvmField
        val CREATOR = GoodsCartCreator()
    }

    class GoodsCartCreator : Parcelable.Creator<GoodsCart> {
        /**
         * Each read mirrors writeToParcel step for step; moving or dropping one read shifts every
         * later field, e.g. price would be read from bsStock's bytes.
         */
        override fun createFromParcel(source: Parcel): GoodsCart {
            var img = source.readString()
            var bsId = source.readString()
            var salePrice: Double? = null
            if (source.readInt() != 0) {
                salePrice = source.readDouble()
            }
            var purchaseId = source.readString()!!
            var num = source.readInt()
            var bsName = source.readString()
            var typeName = source.readString()
            var express = source.readString()
            var bsStock = source.readInt()
            var price = source.readDouble()
            var name = source.readString()!!
            var typeAttrId = source.readString()
            var id = source.readString()!!
            var stock = source.readInt()

            return GoodsCart(img, bsId,
                    salePrice, purchaseId, num,
                    bsName, typeName, express,
                    bsStock, price, name, typeAttrId,
                    id, stock)
        }

        override fun newArray(size: Int): Array<GoodsCart?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Carries one page of cart items: total and pageNo are written as ints, followed by the
     * optional list.
     */
    class Result(var total: Int, var pageNo: Int, var list: List<GoodsCart>?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(total)
            dest.writeInt(pageNo)
            // The list is written as flag 1, then its size, then each item, or as flag 0 alone for
            // null. Two items write 1, 2, item, item, while an empty list writes 1, 0 and reads
            // back as an empty list, not null.
            if (list != null) {
                dest.writeInt(1)
                dest.writeInt(list!!.size)
                list!!.forEach {
                    // Items are written without a class name, so the reader must call
                    // GoodsCart.CREATOR directly instead of readParcelable.
                    it.writeToParcel(dest, 0)
                }
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = GoodsCartResultCreator()
        }

        class GoodsCartResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                val total = source.readInt()
                val pageNo = source.readInt()

                var list: ArrayList<GoodsCart>? = null
                if (source.readInt() != 0) {
                    // The loop counts size down to zero, adding one parsed item each pass, so a
                    // size of 0 yields an empty list.
                    var size = source.readInt()
                    list = ArrayList<GoodsCart>(size).apply {
                        while (size != 0) {
                            add(GoodsCart.CREATOR.createFromParcel(source))
                            size--
                        }
                    }
                }

                return Result(total, pageNo, list)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }

        }
    }
}
