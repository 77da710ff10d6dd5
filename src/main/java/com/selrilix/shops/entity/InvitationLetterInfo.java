/*
 * Holds invitation event data: cover image, title, host, dates for the event and its registration
 * window, cost, registration limits, state, location fields and display strings. The class is
 * Serializable and has no SerializedName keys, so any Gson mapping follows the field names as
 * written, which mix camelCase and snake_case. Some of the data sits in private fields behind
 * getters and setters, and some in public fields with no accessors. Result holds one page of these
 * with totalPage and pageNo. It is Parcelable and writes the list as generic values, so each
 * element goes through Java serialization.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请函 Entity
 */

public class InvitationLetterInfo implements Serializable {

    public String join_input_item;
    public String join_end_time;

    public String getCost() {
        return cost;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getRegisEndDate() {
        return regisEndDate;
    }

    public String getRegisInformation() {
        return regisInformation;
    }

    public String getRegisStartDate() {
        return regisStartDate;
    }

    public int getRegistrationNumber() {
        return registrationNumber;
    }

    public String getRemark() {
        return remark;
    }

    public int getRestrictRegistration() {
        return restrictRegistration;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegisEndDate(String regisEndDate) {
        this.regisEndDate = regisEndDate;
    }

    public void setRegisInformation(String regisInformation) {
        this.regisInformation = regisInformation;
    }

    public void setRegisStartDate(String regisStartDate) {
        this.regisStartDate = regisStartDate;
    }

    public void setRegistrationNumber(int registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRestrictRegistration(int restrictRegistration) {
        this.restrictRegistration = restrictRegistration;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * When these ints are absent from the JSON they keep Java's default of 0, and the getters
     * return that 0 unchanged. So for id, merchantId, registrationNumber and restrictRegistration,
     * a stored 0 cannot be told apart from a missing value.
     */
    private String cost;
    private String coverImgUrl;
    private String createtime;
    private String detailsUrl;
    private String endDate;
    private String host;
    private int id;
    private int merchantId;
    private String name;
    private String regisEndDate;
    private String regisInformation;
    private String regisStartDate;
    private int registrationNumber;
    private String remark;
    private int restrictRegistration;
    private String startDate;
    private String state;

    /**
     * Callers use these public fields directly. type and join_num default to 0 and the Strings to
     * null until they are filled.
     */
    public int type;
    public String img;
    public String title;
    public int join_num;
    public String contact_phone;
    public String city;
    public String joinStartTimeDisplay;
    public String joinEndTimeDisplay;
    public String create_time;
    public String stateDisplay;
    public String distance;
    public String latitude;

    public static class Result implements Parcelable {

        public List<InvitationLetterInfo> list;

        public String totalPage;
        public String pageNo;

        public Result() {
        }

        protected Result(Parcel in) {
            // readList appends into the list it is given, so a fresh ArrayList is created first.
            // The class loader is passed so Parcel can resolve InvitationLetterInfo when it reads
            // the elements back.
            list = new ArrayList<>();
            in.readList(list, InvitationLetterInfo.class.getClassLoader());
            totalPage = in.readString();
            pageNo = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes each element through Parcel.writeValue. InvitationLetterInfo is
            // Serializable but not Parcelable, so each element is Java-serialized with all of its
            // fields, public and private. totalPage and pageNo must follow in this order, because
            // the constructor reads them after the list.
            dest.writeList(list);
            dest.writeString(totalPage);
            dest.writeString(pageNo);
        }

        public static final Parcelable.Creator<InvitationLetterInfo.Result> CREATOR = new Parcelable.Creator<InvitationLetterInfo.Result>() {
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
