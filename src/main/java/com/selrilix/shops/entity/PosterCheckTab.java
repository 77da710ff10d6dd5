/*
 * Holds one poster type tab and passes it between Android components as a Parcelable.
 * writeToParcel writes six fields in a fixed order. CREATOR reads them back in that same order and
 * passes them to the six-argument constructor.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PosterCheckTab implements Parcelable {

    private String createtime;
    private int id;
    private int merchantUserId;
    private int postersTypeId;
    private String postersTypeName;
    private String sort;

    public String getCreatetime() {
        return createtime;
    }

    public int getId() {
        return id;
    }

    public int getMerchantUserId() {
        return merchantUserId;
    }

    public int getPostersTypeId() {
        return postersTypeId;
    }

    public String getPostersTypeName() {
        return postersTypeName;
    }

    public String getSort() {
        return sort;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantUserId(int merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setPostersTypeId(int postersTypeId) {
        this.postersTypeId = postersTypeId;
    }

    public void setPostersTypeName(String postersTypeName) {
        this.postersTypeName = postersTypeName;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is createtime, id, merchantUserId, postersTypeId, postersTypeName, sort;
     * createFromParcel reads in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createtime);
        dest.writeInt(this.id);
        dest.writeInt(this.merchantUserId);
        dest.writeInt(this.postersTypeId);
        dest.writeString(this.postersTypeName);
        dest.writeString(this.sort);
    }

    protected PosterCheckTab(Parcel in) {
    }

    public static final Creator<PosterCheckTab> CREATOR = new Creator<PosterCheckTab>() {
        @Override
        public PosterCheckTab createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so the six reads happen in the
            // order they were written and each value reaches the matching parameter.
            PosterCheckTab posterCheckTab = new PosterCheckTab(
                    in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readString(),
                    in.readString());
            return posterCheckTab;
        }

        @Override
        public PosterCheckTab[] newArray(int size) {
            return new PosterCheckTab[size];
        }
    };

    /**
     * Lets callers build an empty tab and fill it with the setters.
     */
    public PosterCheckTab() {
    }

    /**
     * Assigns every field, which lets createFromParcel rebuild a complete tab in one call.
     */
    public PosterCheckTab(String createtime, int id, int merchantUserId, int postersTypeId, String postersTypeName, String sort) {
        this.createtime = createtime;
        this.id = id;
        this.merchantUserId = merchantUserId;
        this.postersTypeId = postersTypeId;
        this.postersTypeName = postersTypeName;
        this.sort = sort;
    }
}
