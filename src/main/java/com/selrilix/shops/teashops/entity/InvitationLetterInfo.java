/*
 * Carries one invitation-letter record between JSON and Android Parcels, plus a Result wrapper for
 * one page of such records. Gson fills the private fields by matching each @SerializedName key,
 * and the accessors read and overwrite them one by one. To pass a record to another component,
 * writeToParcel flattens every field in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in exactly that sequence. Result reuses that same
 * CREATOR for each list element, so a page and all its records travel in one Parcel.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each instance holds a flat set of raw values alongside pre-formatted *Display strings, with no
 * code linking a raw field to its display twin. Calling setState does not change stateDisplay, so
 * a caller that edits one must update the other itself.
 */
public class InvitationLetterInfo implements Parcelable {

    /**
     * The no-argument constructor lets Gson or a caller build an empty record. Every int and
     * double starts at 0 and every String at null until a setter or the JSON fills it.
     */
    public InvitationLetterInfo() {

    }

    /**
     * Result is one page of records as received from the server. It travels through a Parcel by
     * writing the list first and then the two page strings.
     */
    public static class Result implements Parcelable{

        /**
         * Elements are serialized through InvitationLetterInfo.writeToParcel and rebuilt through
         * InvitationLetterInfo.CREATOR. A null list survives the round trip as null, because
         * writeTypedList marks it and createTypedArrayList returns null for that mark.
         */
        public List<InvitationLetterInfo> list;
        /**
         * The page values stay as Strings, so JSON such as "5" or 5 is stored without arithmetic
         * here. A caller comparing pageNo with totalPage must parse both and handle null or
         * non-numeric text itself.
         */
        public String totalPage;
        public String pageNo;

        /**
         * Returning 0 tells the platform that the Parcel holds no file descriptors, which is true
         * because only strings and a typed list are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is list, totalPage, pageNo, and the Parcel constructor reads in that
         * same order. Moving any write without moving its read would put a page string where the
         * list is expected.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // For a list of two records, the Parcel first holds the count 2, then each record's
            // full run of 46 fields in the order InvitationLetterInfo.writeToParcel uses.
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        public Result() {
        }

        /**
         * This constructor must consume exactly what writeToParcel produced, because the Parcel
         * has no field names, only positions.
         */
        protected Result(Parcel in) {
            // Nested records are rebuilt through InvitationLetterInfo.CREATOR, so any change to
            // the outer class's field order affects every Result that carries records.
            this.list = in.createTypedArrayList(InvitationLetterInfo.CREATOR);
            this.totalPage = in.readString();
            this.pageNo = in.readString();
        }

        /**
         * The Parcelable framework finds this field by its public static final name CREATOR, so
         * renaming it or making it non-static breaks unparceling of Result.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                // newArray only allocates slots, and each slot stays null until the framework
                // fills it with createFromParcel.
                return new Result[size];
            }
        };
    }

    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("joinEndTimeDisplay")
    private String joinEndTimeDisplay;
    @SerializedName("img")
    private String img;
    @SerializedName("briefText")
    private String briefText;
    @SerializedName("app_type")
    private int appType;
    /**
     * The join, start, end, create and check times are stored as plain ints exactly as the JSON
     * gives them, with no conversion in this class. Readable text for them comes from the separate
     * *Display fields.
     */
    @SerializedName("join_end_time")
    private int joinEndTime;
    @SerializedName("contact_phone")
    private String contactPhone;
    @SerializedName("city")
    private String city;
    /**
     * Latitude, longitude, price and frontMoney are doubles, so Gson accepts decimal JSON numbers
     * for them. A JSON string that cannot be parsed as a number makes Gson fail for the whole
     * record.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("join_num")
    private int joinNum;
    /**
     * stateDisplay, typeDisplay, orgIdDisplay and the other *Display fields are stored strings,
     * not values derived from state, type or orgId.
     */
    @SerializedName("stateDisplay")
    private String stateDisplay;
    /**
     * joinInputItem and joinInputItemDisplay are kept as raw strings, and no code in this class
     * parses or splits them.
     */
    @SerializedName("join_input_item")
    private String joinInputItem;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("front_money")
    private double frontMoney;
    @SerializedName("join_start_time")
    private int joinStartTime;
    @SerializedName("creater_uid")
    private String createrUid;
    @SerializedName("typeDisplay")
    private String typeDisplay;
    @SerializedName("price")
    private double price;
    @SerializedName("contact")
    private String contact;
    @SerializedName("id")
    private int id;
    @SerializedName("state")
    private int state;
    @SerializedName("org_index")
    private String orgIndex;
    @SerializedName("addr")
    private String addr;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("brief")
    private String brief;
    @SerializedName("orgIdDisplay")
    private String orgIdDisplay;
    @SerializedName("checker_uid")
    private String checkerUid;
    @SerializedName("create_time")
    private int createTime;
    @SerializedName("forward")
    private int forward;
    @SerializedName("startTimeDisplay")
    private String startTimeDisplay;
    @SerializedName("org_type")
    private int orgType;
    @SerializedName("end_time")
    private int endTime;
    @SerializedName("payway")
    private String payway;
    @SerializedName("endTimeDisplay")
    private String endTimeDisplay;
    @SerializedName("creater_type")
    private int createrType;
    @SerializedName("click_num")
    private int clickNum;
    @SerializedName("joinStartTimeDisplay")
    private String joinStartTimeDisplay;
    @SerializedName("createTimeDisplay")
    private String createTimeDisplay;
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("joinInputItemDisplay")
    private String joinInputItemDisplay;
    @SerializedName("org_id")
    private String orgId;
    @SerializedName("platform_id")
    private int platformId;
    @SerializedName("sponser")
    private String sponser;
    @SerializedName("limit_num")
    private int limitNum;
    @SerializedName("check_time")
    private int checkTime;

    /**
     * The accessors below only read or replace one field each, with no validation, so a negative
     * count or a null string is stored exactly as given.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getJoinEndTimeDisplay() {
        return joinEndTimeDisplay;
    }

    public void setJoinEndTimeDisplay(String joinEndTimeDisplay) {
        this.joinEndTimeDisplay = joinEndTimeDisplay;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBriefText() {
        return briefText;
    }

    public void setBriefText(String briefText) {
        this.briefText = briefText;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getJoinEndTime() {
        return joinEndTime;
    }

    public void setJoinEndTime(int joinEndTime) {
        this.joinEndTime = joinEndTime;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    public String getJoinInputItem() {
        return joinInputItem;
    }

    public void setJoinInputItem(String joinInputItem) {
        this.joinInputItem = joinInputItem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getFrontMoney() {
        return frontMoney;
    }

    public void setFrontMoney(double frontMoney) {
        this.frontMoney = frontMoney;
    }

    public int getJoinStartTime() {
        return joinStartTime;
    }

    public void setJoinStartTime(int joinStartTime) {
        this.joinStartTime = joinStartTime;
    }

    public String getCreaterUid() {
        return createrUid;
    }

    public void setCreaterUid(String createrUid) {
        this.createrUid = createrUid;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public void setTypeDisplay(String typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(String orgIndex) {
        this.orgIndex = orgIndex;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getOrgIdDisplay() {
        return orgIdDisplay;
    }

    public void setOrgIdDisplay(String orgIdDisplay) {
        this.orgIdDisplay = orgIdDisplay;
    }

    public String getCheckerUid() {
        return checkerUid;
    }

    public void setCheckerUid(String checkerUid) {
        this.checkerUid = checkerUid;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public String getStartTimeDisplay() {
        return startTimeDisplay;
    }

    public void setStartTimeDisplay(String startTimeDisplay) {
        this.startTimeDisplay = startTimeDisplay;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getEndTimeDisplay() {
        return endTimeDisplay;
    }

    public void setEndTimeDisplay(String endTimeDisplay) {
        this.endTimeDisplay = endTimeDisplay;
    }

    public int getCreaterType() {
        return createrType;
    }

    public void setCreaterType(int createrType) {
        this.createrType = createrType;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getJoinStartTimeDisplay() {
        return joinStartTimeDisplay;
    }

    public void setJoinStartTimeDisplay(String joinStartTimeDisplay) {
        this.joinStartTimeDisplay = joinStartTimeDisplay;
    }

    public String getCreateTimeDisplay() {
        return createTimeDisplay;
    }

    public void setCreateTimeDisplay(String createTimeDisplay) {
        this.createTimeDisplay = createTimeDisplay;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getJoinInputItemDisplay() {
        return joinInputItemDisplay;
    }

    public void setJoinInputItemDisplay(String joinInputItemDisplay) {
        this.joinInputItemDisplay = joinInputItemDisplay;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getSponser() {
        return sponser;
    }

    public void setSponser(String sponser) {
        this.sponser = sponser;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * Returns 0 because the record holds only numbers and strings, with nothing such as a file
     * descriptor that needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order of ints, Strings and doubles, and the Parcel constructor
     * below must read the same types in the same order. If one readInt were swapped for
     * readString, every later field would be read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Numeric fields are written with their own type, so the 0 defaults of fields the JSON
        // left out are carried over as 0 rather than dropped.
        dest.writeInt(this.commentCount);
        // writeString accepts null, and the matching readString returns null, so String fields
        // absent from the JSON stay null after the round trip.
        dest.writeString(this.joinEndTimeDisplay);
        dest.writeString(this.img);
        dest.writeString(this.briefText);
        dest.writeInt(this.appType);
        dest.writeInt(this.joinEndTime);
        dest.writeString(this.contactPhone);
        dest.writeString(this.city);
        // Latitude is written as a double directly after city and before joinNum. The reader must
        // use readDouble at that same position, or the following int read would be misaligned.
        dest.writeDouble(this.latitude);
        dest.writeInt(this.joinNum);
        dest.writeString(this.stateDisplay);
        dest.writeString(this.joinInputItem);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeDouble(this.frontMoney);
        dest.writeInt(this.joinStartTime);
        dest.writeString(this.createrUid);
        dest.writeString(this.typeDisplay);
        dest.writeDouble(this.price);
        dest.writeString(this.contact);
        dest.writeInt(this.id);
        dest.writeInt(this.state);
        dest.writeString(this.orgIndex);
        dest.writeString(this.addr);
        dest.writeDouble(this.longitude);
        dest.writeString(this.brief);
        dest.writeString(this.orgIdDisplay);
        dest.writeString(this.checkerUid);
        dest.writeInt(this.createTime);
        dest.writeInt(this.forward);
        dest.writeString(this.startTimeDisplay);
        dest.writeInt(this.orgType);
        dest.writeInt(this.endTime);
        dest.writeString(this.payway);
        dest.writeString(this.endTimeDisplay);
        dest.writeInt(this.createrType);
        dest.writeInt(this.clickNum);
        dest.writeString(this.joinStartTimeDisplay);
        dest.writeString(this.createTimeDisplay);
        dest.writeInt(this.startTime);
        dest.writeString(this.joinInputItemDisplay);
        dest.writeString(this.orgId);
        dest.writeInt(this.platformId);
        dest.writeString(this.sponser);
        dest.writeInt(this.limitNum);
        // checkTime is the last value written. Any new field should be added after it here and
        // after the matching read in the constructor, so that both sequences stay in step.
        dest.writeInt(this.checkTime);
    }

    /**
     * This constructor mirrors writeToParcel one line per field. It is protected so that other
     * code builds records through CREATOR or the no-argument constructor rather than from an
     * arbitrary Parcel.
     */
    protected InvitationLetterInfo(Parcel in) {
        // Reading starts with commentCount because it is the first value writeToParcel writes. The
        // Parcel's read position moves forward with each call, so the statements cannot be
        // reordered.
        this.commentCount = in.readInt();
        this.joinEndTimeDisplay = in.readString();
        this.img = in.readString();
        this.briefText = in.readString();
        this.appType = in.readInt();
        this.joinEndTime = in.readInt();
        this.contactPhone = in.readString();
        this.city = in.readString();
        this.latitude = in.readDouble();
        this.joinNum = in.readInt();
        this.stateDisplay = in.readString();
        this.joinInputItem = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.frontMoney = in.readDouble();
        this.joinStartTime = in.readInt();
        this.createrUid = in.readString();
        this.typeDisplay = in.readString();
        this.price = in.readDouble();
        this.contact = in.readString();
        this.id = in.readInt();
        this.state = in.readInt();
        this.orgIndex = in.readString();
        this.addr = in.readString();
        this.longitude = in.readDouble();
        this.brief = in.readString();
        this.orgIdDisplay = in.readString();
        this.checkerUid = in.readString();
        this.createTime = in.readInt();
        this.forward = in.readInt();
        this.startTimeDisplay = in.readString();
        this.orgType = in.readInt();
        this.endTime = in.readInt();
        this.payway = in.readString();
        this.endTimeDisplay = in.readString();
        this.createrType = in.readInt();
        this.clickNum = in.readInt();
        this.joinStartTimeDisplay = in.readString();
        this.createTimeDisplay = in.readString();
        this.startTime = in.readInt();
        this.joinInputItemDisplay = in.readString();
        this.orgId = in.readString();
        this.platformId = in.readInt();
        this.sponser = in.readString();
        this.limitNum = in.readInt();
        // checkTime is read last, matching the final write. Reading fewer fields than were written
        // would leave the Parcel positioned inside this record, which matters when records are
        // packed one after another inside a Result list.
        this.checkTime = in.readInt();
    }

    /**
     * Both Result.CREATOR and the framework use this CREATOR to rebuild a record, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<InvitationLetterInfo> CREATOR = new Creator<InvitationLetterInfo>() {
        @Override
        public InvitationLetterInfo createFromParcel(Parcel source) {
            return new InvitationLetterInfo(source);
        }

        @Override
        public InvitationLetterInfo[] newArray(int size) {
            // The returned array has the requested length with every slot null. It is filled by
            // the caller, not here.
            return new InvitationLetterInfo[size];
        }
    };
}
