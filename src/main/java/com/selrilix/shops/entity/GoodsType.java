/*
 * Describes one goods type by id, name, icon and sort order; Gson reads it from JSON through the
 * field annotations, and it can also be moved through a Parcel. equals and hashCode both use all
 * four fields, so two instances with the same values are equal and hash alike, as HashMap and
 * HashSet require. GoodsTypeSecond holds a list of these and rebuilds them through CREATOR.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GoodsType implements Parcelable {

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @SerializedName("sortOrder")
    private int sortOrder;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private String id;

    /**
     * Compares sortOrder and the three strings; Objects.equals treats two nulls as equal, so two
     * instances that both have a null id still match if the other fields agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GoodsType goosTypeFirst = (GoodsType) o;
        return sortOrder == goosTypeFirst.sortOrder &&
                Objects.equals(name, goosTypeFirst.name) &&
                Objects.equals(id, goosTypeFirst.id) &&
                Objects.equals(icon, goosTypeFirst.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sortOrder, name, id, icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sortOrder, name, id, icon in that order. The Parcel constructor must read them back in the
     * same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sortOrder);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.icon);
    }

    public GoodsType() {
    }

    /**
     * Reads the four values back in writeToParcel's order; reading them in any other order would,
     * for example, put name into id.
     */
    protected GoodsType(Parcel in) {
        this.sortOrder = in.readInt();
        this.name = in.readString();
        this.id = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<GoodsType> CREATOR = new Parcelable.Creator<GoodsType>() {
        @Override
        public GoodsType createFromParcel(Parcel source) {
            return new GoodsType(source);
        }

        @Override
        public GoodsType[] newArray(int size) {
            return new GoodsType[size];
        }
    };
}
