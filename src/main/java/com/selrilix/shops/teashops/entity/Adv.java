/*
 * Holds one advertisement record as Gson maps it from JSON and lets it travel between Android
 * components as a Parcelable. Fields are filled either by Gson through the SerializedName keys or
 * by hand through the setters. writeToParcel and the Parcel constructor must copy them in exactly
 * the same order, because CREATOR relies on that order to rebuild the object. Raw values such as
 * state and type arrive with server-supplied display strings, and nothing here converts one into
 * the other.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** 
* 广告对象 
*/
public class Adv implements Parcelable {
    /**
     * Each SerializedName string is the JSON key Gson matches, so a field can be renamed freely,
     * but the key text must stay as the server sends it.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("appType")
    private int appType;
    @SerializedName("orgIndex")
    private String orgIndex;
    @SerializedName("orgId")
    private String orgId;
    @SerializedName("orgType")
    private int orgType;
    @SerializedName("createrUid")
    private String createrUid;
    /**
     * createTime, endTime and startTime are plain ints, so Gson rejects a JSON number that does
     * not fit in 32 bits instead of truncating it.
     */
    @SerializedName("createTime")
    private int createTime;
    @SerializedName("customer")
    private String customer;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("img")
    private String img;
    @SerializedName("link")
    private String link;
    @SerializedName("position")
    private int position;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("title")
    private String title;
    @SerializedName("weight")
    private int weight;
    @SerializedName("state")
    private int state;
    @SerializedName("type")
    private int type;
    /**
     * The Display strings are taken as sent and are not kept in step with the raw fields; calling
     * setState, for example, leaves stateDisplay unchanged.
     */
    @SerializedName("startTimeDisplay")
    private String startTimeDisplay;
    @SerializedName("endTimeDisplay")
    private String endTimeDisplay;
    @SerializedName("createTimeDisplay")
    private String createTimeDisplay;
    @SerializedName("stateDisplay")
    private String stateDisplay;
    @SerializedName("typeDisplay")
    private String typeDisplay;
    @SerializedName("checkerUid")
    private String checkerUid;
    /**
     * Gson and hand-built instances start from this constructor, with every int at 0 and every
     * String null.
     */
    public Adv() {
    }

    public int getAppType() {
        return appType;
    }

    public String getCheckerUid() {
        return checkerUid;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getCreateTimeDisplay() {
        return createTimeDisplay;
    }

    public String getCreaterUid() {
        return createrUid;
    }

    public String getCustomer() {
        return customer;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getEndTimeDisplay() {
        return endTimeDisplay;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgIndex() {
        return orgIndex;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getPosition() {
        return position;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getStartTimeDisplay() {
        return startTimeDisplay;
    }

    public int getState() {
        return state;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public int getWeight() {
        return weight;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCheckerUid(String checkerUid) {
        this.checkerUid = checkerUid;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeDisplay(String createTimeDisplay) {
        this.createTimeDisplay = createTimeDisplay;
    }

    public void setCreaterUid(String createrUid) {
        this.createrUid = createrUid;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeDisplay(String endTimeDisplay) {
        this.endTimeDisplay = endTimeDisplay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgIndex(String orgIndex) {
        this.orgIndex = orgIndex;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeDisplay(String startTimeDisplay) {
        this.startTimeDisplay = startTimeDisplay;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDisplay(String typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor reads the fields back in this
        // same sequence, and a swapped or missing line shifts every later value into the wrong
        // field.
        dest.writeInt(this.id);
        dest.writeInt(this.appType);
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeString(this.orgIndex);
        dest.writeString(this.orgId);
        dest.writeInt(this.orgType);
        dest.writeString(this.createrUid);
        // checkerUid goes out right after createrUid rather than in declaration order; the reader
        // takes it at the same spot, so both sides must move together.
        dest.writeString(this.checkerUid);
        dest.writeInt(this.createTime);
        dest.writeString(this.customer);
        dest.writeInt(this.endTime);
        dest.writeString(this.img);
        dest.writeString(this.link);
        dest.writeInt(this.position);
        dest.writeInt(this.startTime);
        dest.writeString(this.title);
        dest.writeInt(this.weight);
        dest.writeInt(this.state);
        dest.writeInt(this.type);
        dest.writeString(this.startTimeDisplay);
        dest.writeString(this.endTimeDisplay);
        dest.writeString(this.createTimeDisplay);
        dest.writeString(this.stateDisplay);
        dest.writeString(this.typeDisplay);
    }

    /**
     * Rebuilds an Adv from a Parcel written by writeToParcel, calling readInt and readString in
     * the matching slots; values from any other layout land in the wrong fields.
     */
    protected Adv(Parcel in) {
        this.id = in.readInt();
        this.appType = in.readInt();
        this.orgIndex = in.readString();
        this.orgId = in.readString();
        this.orgType = in.readInt();
        this.createrUid = in.readString();
        this.checkerUid = in.readString();
        this.createTime = in.readInt();
        this.customer = in.readString();
        this.endTime = in.readInt();
        this.img = in.readString();
        this.link = in.readString();
        this.position = in.readInt();
        this.startTime = in.readInt();
        this.title = in.readString();
        this.weight = in.readInt();
        this.state = in.readInt();
        this.type = in.readInt();
        this.startTimeDisplay = in.readString();
        this.endTimeDisplay = in.readString();
        this.createTimeDisplay = in.readString();
        this.stateDisplay = in.readString();
        this.typeDisplay = in.readString();
    }

    /**
     * Android's Parcel reader looks up this static field by name to rebuild Adv objects and
     * arrays, for example when an Adv is passed in an Intent extra.
     */
    public static final Parcelable.Creator<Adv> CREATOR = new Parcelable.Creator<Adv>() {
        @Override
        public Adv createFromParcel(Parcel source) {
            return new Adv(source);
        }

        @Override
        public Adv[] newArray(int size) {
            // Only allocates the array; its slots stay null until the reader fills them.
            return new Adv[size];
        }
    };
}
