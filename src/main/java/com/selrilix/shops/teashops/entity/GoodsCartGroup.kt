/*
 * Groups cart goods under one store, identified by bsId and bsName, with an express amount, and
 * makes the group Parcelable. Result carries totalPrice, totalExpress and a nullable list of
 * groups. Goods are written with writeParcelable, which also stores the class name, and are read
 * back with readParcelable and this class's class loader. Groups inside Result are written inline
 * and read through GoodsCartGroup.CREATOR. The message property is outside the constructor and is
 * never parcelled.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsCartGroup( // 门店Id
                      val bsId: String, // 门店名称
                      val bsName: String,
                      val express: Double,
                      val goodses: List<Goods>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = GoodsCartGroupCreator()
    }

    /**
     * As a body property, message is left out of the data class's equals, hashCode, copy and
     * toString, and is not written to the parcel, so after a round trip it is "" again.
     */
    var message = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bsId)
        dest.writeString(bsName)
        dest.writeDouble(express)
        // goodses is non-null, so no presence flag is needed; only the count precedes the
        // elements, and an empty list writes just 0.
        dest.writeInt(goodses.size)
        goodses.forEach {
            // writeParcelable stores the element's class name before its data, which is why the
            // reader needs a class loader to rebuild each Goods.
            dest.writeParcelable(it, flags)
        }
    }

    class Result(var totalPrice: Double, var totalExpress: Double, var list: List<GoodsCartGroup>?) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = GoodsCartGroupResultCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(totalPrice)
            dest.writeDouble(totalExpress)
            // Same layout as GoodsCart.Result: flag 1, size and the inline groups, or 0 for a null
            // list.
            if (list != null) {
                dest.writeInt(1)
                dest.writeInt(list!!.size)
                list!!.forEach {
                    it.writeToParcel(dest, 0)
                }
            } else {
                dest.writeInt(0)
            }
        }

        class GoodsCartGroupResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                val totalPrice = source.readDouble()
                val totalExpress = source.readDouble()

                var list: ArrayList<GoodsCartGroup>? = null
                if (source.readInt() != 0) {
                    var size = source.readInt()
                    list = ArrayList<GoodsCartGroup>(size).apply {
                        while (size != 0) {
                            // The groups were written inline without a class name, so they are
                            // rebuilt through CREATOR in the same order.
                            add(GoodsCartGroup.CREATOR.createFromParcel(source))
                            size--
                        }
                    }
                }
                return Result(totalPrice, totalExpress, list)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    class GoodsCartGroupCreator : Parcelable.Creator<GoodsCartGroup> {
        override fun createFromParcel(source: Parcel): GoodsCartGroup {
            // Reads follow the write order: bsId, bsName, express, count, then the goods. The !!
            // throws if a store field was parcelled as null.
            val bsId = source.readString()!!
            val bsName = source.readString()!!
            val express = source.readDouble()
            var size = source.readInt()
            val goodses = ArrayList<Goods>(size).apply {
                while (size != 0) {
                    // GoodsCartGroup's class loader resolves the Goods class name stored by
                    // writeParcelable.
                    add(source.readParcelable(GoodsCartGroup::class.java.classLoader))
                    size--
                }
            }

            return GoodsCartGroup(bsId, bsName, express, goodses)
        }

        override fun newArray(size: Int): Array<GoodsCartGroup?> {
            return arrayOfNulls(size)
        }
    }
}
