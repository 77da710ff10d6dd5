/*
 * Holds the detail of one after-sale record as Gson reads it from JSON: the after-sale entry, a
 * short goods summary and a list of state entries, each mapped by an explicit JSON key. The outer
 * bean and its two nested beans implement Parcelable, so the whole detail can travel through a
 * Parcel. Each writeToParcel has a matching Parcel constructor that must read the same types in
 * the same order, and each CREATOR calls that constructor. The states list is written as a generic
 * list, so its elements go through Java serialization instead of a Parcelable creator.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShouhouDetailBean implements Parcelable{

    @SerializedName("afterSale")
    private AfterSaleBean afterSale;
    @SerializedName("goods")
    private GoodsBean goods;
    @SerializedName("states")
    private List<StateBean> states;

    public AfterSaleBean getAfterSale() {
        return afterSale;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public List<StateBean> getStates() {
        return states;
    }

    public void setAfterSale(AfterSaleBean afterSale) {
        this.afterSale = afterSale;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setStates(List<StateBean> states) {
        this.states = states;
    }

    /**
     * Both sides of its parcel format must change together: a field added to writeToParcel has to
     * be read at the same position in the Parcel constructor, or every later field is read from
     * the wrong bytes.
     */
    public static class AfterSaleBean  implements Parcelable{

        @SerializedName("orderGoodsId")
        private String orderGoodsId;
        @SerializedName("reason")
        private String reason;
        @SerializedName("amount")
        private double amount;
        @SerializedName("orderNo")
        private String orderNo;
        @SerializedName("deliverNo")
        private String deliverNo;
        @SerializedName("type")
        private String type;
        @SerializedName("isEnd")
        private int isEnd;
        @SerializedName("pictures")
        private String pictures;
        @SerializedName("backInfo")
        private String backInfo;
        @SerializedName("deliverCode")
        private String deliverCode;
        @SerializedName("state")
        private String state;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("remarks")
        private String remarks;
        @SerializedName("id")
        private String id;
        @SerializedName("memberName")
        private String memberName;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("goodsImg")
        private String goodsImg;

        public String getId() {
            return id;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getOrderGoodsId() {
            return orderGoodsId;
        }

        public String getReason() {
            return reason;
        }

        public double getAmount() {
            return amount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getDeliverNo() {
            return deliverNo;
        }

        public String getType() {
            return type;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public String getPictures() {
            return pictures;
        }

        public String getBackInfo() {
            return backInfo;
        }

        public String getDeliverCode() {
            return deliverCode;
        }

        public String getState() {
            return state;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setOrderGoodsId(String orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setDeliverNo(String deliverNo) {
            this.deliverNo = deliverNo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setBackInfo(String backInfo) {
            this.backInfo = backInfo;
        }

        public void setDeliverCode(String deliverCode) {
            this.deliverCode = deliverCode;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel carries no field names, only values in sequence, so this order is the
            // wire format. The order differs from the getter order: id, memberName, createTime,
            // goodsName and goodsImg come last, after remarks.
            dest.writeString(this.orderGoodsId);
            dest.writeString(this.reason);
            // The only double in the sequence; the constructor must call readDouble at this same
            // step.
            dest.writeDouble(this.amount);
            dest.writeString(this.orderNo);
            dest.writeString(this.deliverNo);
            dest.writeString(this.type);
            // The only int in the sequence; swapping it with a neighbouring string would shift
            // every later read.
            dest.writeInt(this.isEnd);
            dest.writeString(this.pictures);
            dest.writeString(this.backInfo);
            dest.writeString(this.deliverCode);
            dest.writeString(this.state);
            dest.writeString(this.endTime);
            dest.writeString(this.remarks);
            dest.writeString(this.id);
            dest.writeString(this.memberName);
            dest.writeString(this.createTime);
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsImg);
        }

        public AfterSaleBean() {
        }

        /**
         * Mirrors writeToParcel exactly: string, string, double, three strings, int, then ten
         * strings.
         */
        protected AfterSaleBean(Parcel in) {
            this.orderGoodsId = in.readString();
            this.reason = in.readString();
            this.amount = in.readDouble();
            this.orderNo = in.readString();
            this.deliverNo = in.readString();
            this.type = in.readString();
            this.isEnd = in.readInt();
            this.pictures = in.readString();
            this.backInfo = in.readString();
            this.deliverCode = in.readString();
            this.state = in.readString();
            this.endTime = in.readString();
            this.remarks = in.readString();
            this.id = in.readString();
            this.memberName = in.readString();
            this.createTime = in.readString();
            this.goodsName = in.readString();
            this.goodsImg = in.readString();
        }

        /**
         * Android finds this public static final field by name when a Parcel holds an
         * AfterSaleBean, which is how readParcelable in the outer constructor rebuilds the
         * afterSale field.
         */
        public static final Parcelable.Creator<AfterSaleBean> CREATOR = new Parcelable.Creator<AfterSaleBean>() {
            @Override
            public AfterSaleBean createFromParcel(Parcel source) {
                return new AfterSaleBean(source);
            }

            @Override
            public AfterSaleBean[] newArray(int size) {
                return new AfterSaleBean[size];
            }
        };

        /**
         * One page of after-sale records.
         */
        public static class Result {
            /**
             * Has no SerializedName, so Gson fills it from the JSON key list. It stays null when
             * that key is missing, and Result is not Parcelable, so only the elements can go into
             * a Parcel.
             */
            public List<AfterSaleBean> list;
        }
    }

    /**
     * Its parcel format is three strings in the order img, name, company, and the Parcel
     * constructor reads them back in that same order.
     */
    public static class GoodsBean  implements Parcelable{

        @SerializedName("img")
        private String img;
        @SerializedName("name")
        private String name;
        @SerializedName("company")
        private String company;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.name);
            dest.writeString(this.company);
        }

        public GoodsBean() {
        }

        protected GoodsBean(Parcel in) {
            this.img = in.readString();
            this.name = in.readString();
            this.company = in.readString();
        }

        public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel source) {
                return new GoodsBean(source);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };
    }

    // Serializable so that the states list can be written with Parcel.writeList
    public static class StateBean implements Serializable {

        @SerializedName("stateTime")
        private String stateTime;
        @SerializedName("state")
        private String state;

        /**
         * Returns the state key's value. StateBean has no setters, so its two fields are filled
         * only by Gson or by Java deserialization after readList.
         */
        public String getState2() {
            return state;
        }

        public String getStateTime() {
            return stateTime;
        }
    }

    public ShouhouDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goods is written before afterSale even though afterSale is declared first, and the
        // constructor reads in this order. A null bean is written as a null marker and read back
        // as null.
        dest.writeParcelable(this.goods, flags);
        dest.writeParcelable(this.afterSale, flags);
        // writeList writes each element as a generic value; StateBean is not Parcelable, so it is
        // written through Java serialization.
        dest.writeList(this.states);
    }

    protected ShouhouDetailBean(Parcel in) {
        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // and find that class's CREATOR.
        this.goods = in.readParcelable(GoodsBean.class.getClassLoader());
        this.afterSale = in.readParcelable(AfterSaleBean.class.getClassLoader());
        // readList appends to the list it is given, so a new empty list must exist first; a null
        // list written by writeList leaves it empty here.
        this.states = new ArrayList<StateBean>();
        in.readList(this.states, StateBean.class.getClassLoader());
    }

    public static final Creator<ShouhouDetailBean> CREATOR = new Creator<ShouhouDetailBean>() {
        @Override
        public ShouhouDetailBean createFromParcel(Parcel source) {
            return new ShouhouDetailBean(source);
        }

        @Override
        public ShouhouDetailBean[] newArray(int size) {
            return new ShouhouDetailBean[size];
        }
    };
}
