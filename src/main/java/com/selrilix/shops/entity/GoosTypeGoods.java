/*
 * Holds one goods entry with a shelf id, name, icon, sales count and an old and a new price. Gson
 * fills it from JSON through the SerializedName keys, and it is passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move the six fields in one fixed
 * order, and Android calls CREATOR to rebuild instances, so the write side and the read side must
 * change together.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GoosTypeGoods implements Parcelable {

    @SerializedName("shelfId")
    private String shelfId;
    @SerializedName("oldPrice")
    private int oldPrice;
    @SerializedName("name")
    private String name;
    @SerializedName("smallIcon")
    private String smallIcon;
    @SerializedName("saleNum")
    private int saleNum;
    @SerializedName("newPrice")
    private int newPrice;

    public String getName() {
        return name;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public String getShelfId() {
        return shelfId;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }


    /**
     * 以下是序列化方法
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, because Parcel stores no field names. The constructor
        // below reads shelfId, oldPrice, name, smallIcon, saleNum and newPrice in this exact
        // sequence. Swapping two writes of the same type would not fail; it would silently swap
        // the two values.
        dest.writeString(this.shelfId);
        dest.writeInt(this.oldPrice);
        dest.writeString(this.name);
        dest.writeString(this.smallIcon);
        dest.writeInt(this.saleNum);
        dest.writeInt(this.newPrice);
    }

    /**
     * Rebuilds an instance by reading back the six values in the order writeToParcel wrote them.
     * It is reached through CREATOR.
     */
    protected GoosTypeGoods(Parcel in) {
        this.shelfId = in.readString();
        this.oldPrice = in.readInt();
        this.name = in.readString();
        this.smallIcon = in.readString();
        this.saleNum = in.readInt();
        this.newPrice = in.readInt();
    }

    public static final Parcelable.Creator<GoosTypeGoods> CREATOR = new Parcelable.Creator<GoosTypeGoods>() {
        @Override
        public GoosTypeGoods createFromParcel(Parcel source) {
            return new GoosTypeGoods(source);
        }

        @Override
        public GoosTypeGoods[] newArray(int size) {
            return new GoosTypeGoods[size];
        }
    };
}
