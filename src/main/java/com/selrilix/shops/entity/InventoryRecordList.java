/*
 * Describes one stock change record: the counts before, of and after the change, remarks, type and
 * subtype, business and record ids, stock, user and operator names, plus number, time and
 * merchantUserName. Gson parses it from JSON, and it is passed between Android components as a
 * Parcelable. Result wraps a page of these records with totalPage and pageNo strings and parcels
 * the records through InventoryRecordList.CREATOR. writeToParcel uses an order that differs from
 * the field declarations, and the Parcel constructor follows writeToParcel, not the declarations.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryRecordList implements Parcelable {

    /**
     * frontNum, num, afterNum and remarks are public and also have accessors, so callers may set
     * them directly. No relation among the three counts is enforced here.
     */
    @SerializedName("frontNum")
    public int frontNum;
    @SerializedName("num")
    public int num;
    @SerializedName("afterNum")
    public int afterNum;
    @SerializedName("remarks")
    public String remarks;
    @SerializedName("type")
    private String type;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("businessId")
    private String businessId;
    @SerializedName("subType")
    private String subType;
    @SerializedName("id")
    private String id;
    @SerializedName("stock")
    private int stock;
    @SerializedName("userName")
    private String userName;
    @SerializedName("operator")
    private String operator;

    /**
     * These three have no SerializedName, but under Gson's default naming policy they are still
     * filled from the JSON keys "number", "time" and "merchantUserName".
     */
    private String number;
    private String time;
    private String merchantUserName;

    public int getAfterNum() {
        return afterNum;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFrontNum() {
        return frontNum;
    }

    public String getId() {
        return id;
    }

    public String getMerchantUserName() {
        return merchantUserName;
    }

    public int getNum() {
        return num;
    }

    public String getNumber() {
        return number;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStock() {
        return stock;
    }

    public String getSubType() {
        return subType;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFrontNum(int frontNum) {
        this.frontNum = frontNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantUserName(String merchantUserName) {
        this.merchantUserName = merchantUserName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values are written: the ints frontNum, num and afterNum, then remarks, number,
        // time and merchantUserName, then the remaining fields. The constructor must read them in
        // the same order, position for position.
        dest.writeInt(this.frontNum);
        dest.writeInt(this.num);
        dest.writeInt(this.afterNum);
        dest.writeString(this.remarks);
        dest.writeString(this.number);
        dest.writeString(this.time);
        dest.writeString(this.merchantUserName);
        dest.writeString(this.type);
        dest.writeString(this.createTime);
        dest.writeString(this.businessId);
        dest.writeString(this.subType);
        dest.writeString(this.id);
        dest.writeInt(this.stock);
        dest.writeString(this.userName);
        dest.writeString(this.operator);
    }

    public InventoryRecordList() {
    }

    /**
     * Reads back the fifteen values in writeToParcel's sequence. One extra read or one skipped
     * read would shift every later field onto the wrong value.
     */
    protected InventoryRecordList(Parcel in) {
        this.frontNum = in.readInt();
        this.num = in.readInt();
        this.afterNum = in.readInt();
        this.remarks = in.readString();
        this.number = in.readString();
        this.time = in.readString();
        this.merchantUserName = in.readString();
        this.type = in.readString();
        this.createTime = in.readString();
        this.businessId = in.readString();
        this.subType = in.readString();
        this.id = in.readString();
        this.stock = in.readInt();
        this.userName = in.readString();
        this.operator = in.readString();
    }

    public static final Parcelable.Creator<InventoryRecordList> CREATOR = new Parcelable.Creator<InventoryRecordList>() {
        @Override
        public InventoryRecordList createFromParcel(Parcel source) {
            return new InventoryRecordList(source);
        }

        @Override
        public InventoryRecordList[] newArray(int size) {
            return new InventoryRecordList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A page of records. totalPage and pageNo are kept as Strings exactly as received; nothing
     * here parses or compares them.
     */
    public static class Result implements Parcelable {

        public List<InventoryRecordList> list;

        public String totalPage;
        public String pageNo;

        public Result() {
        }

        protected Result(Parcel in) {
            // createTypedArrayList rebuilds each element with InventoryRecordList.CREATOR. It
            // returns null if a null list was written, so list may be null after unparceling.
            this.list = in.createTypedArrayList(InventoryRecordList.CREATOR);
            this.totalPage = in.readString();
            this.pageNo = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list must stay first, because the constructor reads it before the two page
            // strings.
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        public static final Parcelable.Creator<InventoryRecordList.Result> CREATOR = new Parcelable.Creator<InventoryRecordList.Result>() {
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
