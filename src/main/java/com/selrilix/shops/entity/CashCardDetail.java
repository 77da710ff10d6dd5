/*
 * Carries one record whose fields Gson fills from JSON using the names in @SerializedName, plus a
 * nested GoodsBean list for its line items. Implementing Parcelable lets an instance be flattened
 * into an Android Parcel by writeToParcel and rebuilt through CREATOR, which calls the protected
 * Parcel constructor. Those two methods are a pair that must read back exactly the fields written,
 * in the same order and with the same types; a new field has to be added to both at the same
 * position. The goods entries travel inside the Parcel through Java serialization, because
 * GoodsBean is Serializable rather than Parcelable.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CashCardDetail implements Parcelable {

    /**
     * Public fields here can be assigned directly, bypassing the setters; the Parcel pair still
     * writes and reads them just like the private ones.
     */
    @SerializedName("isDelete")
    public int isDelete;
    @SerializedName("isPayable")
    public int isPayable;
    @SerializedName("staff")
    public String staff;
    @SerializedName("paytime")
    public String paytime;
    @SerializedName("deleteReason")
    public String deleteReason;
    @SerializedName("deleteTime")
    public String deleteTime;
    @SerializedName("payChannel")
    public String payChannel;
    @SerializedName("casher")
    public String casher;
    @SerializedName("stateStr")
    private String stateStr;
    @SerializedName("orderTime")
    private String orderTime;
    /**
     * Prices are written with writeDouble and read with readDouble, so they survive a Parcel round
     * trip bit for bit.
     */
    @SerializedName("totalPrice")
    private double totalPrice;
    @SerializedName("actualPrice")
    private double actualPrice;
    @SerializedName("memberName")
    private String memberName;
    /**
     * id and state are Strings here, so they are copied with writeString and compared by content,
     * not numerically.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("state")
    private String state;
    @SerializedName("type")
    private String type;
    @SerializedName("operator")
    private String operator;
    @SerializedName("goodsList")
    private List<GoodsBean> goodsList;
    @SerializedName("remarks")
    private String remarks;

    /**
     * Gson uses a no-arg constructor when one exists; it leaves every field at its default until
     * JSON values are assigned.
     */
    public CashCardDetail() {
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public String getCasher() {
        return casher;
    }

    public String getDeleteReason() {
        return deleteReason;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public String getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPayable() {
        return isPayable;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOperator() {
        return operator;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStaff() {
        return staff;
    }

    public String getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setCasher(String casher) {
        this.casher = casher;
    }

    public void setDeleteReason(String deleteReason) {
        this.deleteReason = deleteReason;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPayable(int isPayable) {
        this.isPayable = isPayable;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout: two ints, eight strings, two doubles, five
        // strings, the goods list, then remarks. The constructor below must consume them in the
        // same sequence, or every later field reads the wrong bytes or the read throws.
        dest.writeInt(this.isDelete);
        dest.writeInt(this.isPayable);
        dest.writeString(this.staff);
        dest.writeString(this.paytime);
        dest.writeString(this.deleteReason);
        dest.writeString(this.deleteTime);
        dest.writeString(this.payChannel);
        dest.writeString(this.casher);
        dest.writeString(this.stateStr);
        dest.writeString(this.orderTime);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.actualPrice);
        dest.writeString(this.memberName);
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.type);
        dest.writeString(this.operator);
        // writeList stores a count followed by each element via writeValue, which falls back to
        // Java serialization for GoodsBean; a null list is written as count -1.
        dest.writeList(this.goodsList);
        dest.writeString(this.remarks);
    }

    protected CashCardDetail(Parcel in) {
        this.isDelete = in.readInt();
        this.isPayable = in.readInt();
        this.staff = in.readString();
        this.paytime = in.readString();
        this.deleteReason = in.readString();
        this.deleteTime = in.readString();
        this.payChannel = in.readString();
        this.casher = in.readString();
        this.stateStr = in.readString();
        this.orderTime = in.readString();
        this.totalPrice = in.readDouble();
        this.actualPrice = in.readDouble();
        this.memberName = in.readString();
        this.id = in.readString();
        this.state = in.readString();
        this.type = in.readString();
        this.operator = in.readString();
        // Starting from a new ArrayList means the getter does not return null after unparceling: a
        // null or an empty list on the writing side both come back as an empty list.
        this.goodsList = new ArrayList<GoodsBean>();
        // The class loader is needed to resolve GoodsBean while deserializing each element.
        in.readList(this.goodsList,GoodsBean.class.getClassLoader());
        this.remarks = in.readString();
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances; newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<CashCardDetail> CREATOR = new Parcelable.Creator<CashCardDetail>() {
        @Override
        public CashCardDetail createFromParcel(Parcel source) {
            return new CashCardDetail(source);
        }

        @Override
        public CashCardDetail[] newArray(int size) {
            return new CashCardDetail[size];
        }
    };

    /**
     * Only getters are provided, so the private fields are filled by Gson reflection or Java
     * deserialization rather than by callers; goodsImg is public and can be assigned directly.
     */
    public static class GoodsBean implements java.io.Serializable {

        @SerializedName("num")
        private int num;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("oldPrice")
        private double oldPrice;
        @SerializedName("price")
        private double price;
        @SerializedName("goodsImg")
        public String goodsImg;

        public GoodsBean() {
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getNum() {
            return num;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public double getPrice() {
            return price;
        }
    }
}
