/*
 * Parcels an order group (id, state text and its goods) and a paged result of such groups. Each
 * writeToParcel and its creator share one field order: strings first, then a count-prefixed run of
 * goods. In Result the order is page count, total, then a presence flag ahead of the group list.
 * Result writes each group through OrderInfoGroup.writeToParcel and reads it back through
 * OrderInfoGroup.CREATOR, so the two formats are coupled.
 */
package com.selrilix.shops.teashops.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderInfoGroup(
        val id: String,
        val stateStr: String,
        val goodsList: List<Goods>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(id)
        dest.writeString(stateStr)
        // The count prefix lets the creator loop through exactly this many readParcelable calls.
        dest.writeInt(goodsList.size)
        for(goods in goodsList){
            dest.writeParcelable(goods, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OrderInfoGroupCreator()
    }

    class OrderInfoGroupCreator : Parcelable.Creator<OrderInfoGroup>{
        override fun createFromParcel(source: Parcel?): OrderInfoGroup {
            val id = source!!.readString()!!
            val stateStr = source.readString()!!
            var size = source.readInt()
            // A negative count, or one exceeding the remaining bytes, throws
            // IllegalArgumentException; a count of 0 skips the loop and yields an empty list.
            require(size >= 0 && size <= source.dataAvail()) { "Invalid goods count: $size" }
            // elements are taken as read, null entries included
            val goodsList = ArrayList<Goods?>(size)
            while(size!=0){
                goodsList.add(source.readParcelable<Goods>(OrderInfoGroup::class.java.classLoader))
                size--
            }
            return OrderInfoGroup(id, stateStr, goodsList as List<Goods>)
        }

        override fun newArray(size: Int): Array<OrderInfoGroup?> {
            return arrayOfNulls(size)
        }
    }

    class Result(var totalPage: Int, var total: Int, var list: List<OrderInfoGroup>?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest!!.writeInt(totalPage)
            dest.writeInt(total)
            // When the list exists, this writes flag 1, then the size, then the elements; when it
            // is null, it writes flag 0 alone.
            if(list!=null){
                dest.writeInt(1)
                dest.writeInt(list!!.size)
                list!!.forEach { orderInfoGroup ->
                    orderInfoGroup.writeToParcel(dest, 0)
                }
            }else{
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = OrderInfoGroupResultCreator()
        }

        class OrderInfoGroupResultCreator : Parcelable.Creator<Result>{
            override fun createFromParcel(source: Parcel?): Result {
                val totalPage = source!!.readInt()
                val total = source.readInt()
                var list: MutableList<OrderInfoGroup>? = null
                // A size is read only after a nonzero flag; a 0 flag returns a Result whose list
                // is null.
                if(source.readInt()!=0){
                    var size = source.readInt()
                    require(size >= 0 && size <= source.dataAvail()) { "Invalid order group count: $size" }
                    list = ArrayList(size)
                    while(size!=0){
                        list.add(OrderInfoGroup.CREATOR.createFromParcel(source))
                        size--
                    }
                }
                return Result(totalPage, total, list)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
