/*
 * Models a content category record from JSON, with a parent link, a state and its display text,
 * and makes it Parcelable so it can be passed between components. The nested Result carries a page
 * of such records with two totals. Result parcels its list by delegating each element to
 * ContentTypeInfo.CREATOR, so the write and read orders of both classes must stay matched.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentTypeInfo implements Parcelable {
    @SerializedName("img")
    private String img;
    @SerializedName("createrUid")
    private String createrUid;
    @SerializedName("parentIdDisplay")
    private String parentIdDisplay;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key DT_RowId does not match the Java name; only the annotation links them, so
     * without it DTRowId would stay 0.
     */
    @SerializedName("DT_RowId")
    private int DTRowId;
    @SerializedName("stateDisplay")
    private String stateDisplay;
    @SerializedName("id")
    private int id;
    @SerializedName("state")
    private int state;
    /**
     * parentId is an int, so a record with no parentId key parses as 0.
     */
    @SerializedName("parentId")
    private int parentId;
    public ContentTypeInfo() {
    }

    public String getCreaterUid() {
        return createrUid;
    }

    public int getDTRowId() {
        return DTRowId;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentIdDisplay() {
        return parentIdDisplay;
    }

    public int getState() {
        return state;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public void setCreaterUid(String createrUid) {
        this.createrUid = createrUid;
    }

    public void setDTRowId(int DTRowId) {
        this.DTRowId = DTRowId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentIdDisplay(String parentIdDisplay) {
        this.parentIdDisplay = parentIdDisplay;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order here, img first and parentId last, differs from declaration order, and the
        // constructor below reads in exactly this order.
        dest.writeString(this.img);
        dest.writeString(this.createrUid);
        dest.writeString(this.parentIdDisplay);
        dest.writeString(this.name);
        dest.writeInt(this.DTRowId);
        dest.writeString(this.stateDisplay);
        dest.writeInt(this.id);
        dest.writeInt(this.state);
        dest.writeInt(this.parentId);
    }

    protected ContentTypeInfo(Parcel in) {
        this.img = in.readString();
        this.createrUid = in.readString();
        this.parentIdDisplay = in.readString();
        this.name = in.readString();
        this.DTRowId = in.readInt();
        this.stateDisplay = in.readString();
        this.id = in.readInt();
        this.state = in.readInt();
        this.parentId = in.readInt();
    }

    public static final Parcelable.Creator<ContentTypeInfo> CREATOR = new Parcelable.Creator<ContentTypeInfo>() {
        @Override
        public ContentTypeInfo createFromParcel(Parcel source) {
            return new ContentTypeInfo(source);
        }

        @Override
        public ContentTypeInfo[] newArray(int size) {
            return new ContentTypeInfo[size];
        }
    };

    public static class Result implements Parcelable {
        /**
         * These fields have no SerializedName, so Gson matches the JSON keys iTotalDisplayRecords,
         * iTotalRecords and aaData by the field names themselves.
         */
        public int iTotalDisplayRecords;
        public int iTotalRecords;
        public List<ContentTypeInfo> aaData;

        public Result() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list goes first, then iTotalRecords, then iTotalDisplayRecords. writeTypedList
            // records a null list as null, and createTypedArrayList gives null back.
            dest.writeTypedList(this.aaData);
            dest.writeInt(this.iTotalRecords);
            dest.writeInt(this.iTotalDisplayRecords);
        }

        protected Result(Parcel in) {
            // Each element is rebuilt through ContentTypeInfo.CREATOR, so any change to the
            // element layout in the outer class is picked up here automatically.
            this.aaData = in.createTypedArrayList(ContentTypeInfo.CREATOR);
            this.iTotalRecords = in.readInt();
            this.iTotalDisplayRecords = in.readInt();
        }

        /**
         * Required by the Parcel reader to rebuild a Result; newArray only allocates empty slots.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
