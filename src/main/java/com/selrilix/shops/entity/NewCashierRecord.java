/*
 * Holds one cashier record as Gson decodes it from JSON: each @SerializedName key fills the
 * annotated field. The nested OrderGoodsListEntity holds the goods lines of that order, and the
 * nested Result holds a page of records. The record and its goods lines implement both Parcelable
 * and Serializable, so they can be put into Android Intents or Bundles either way, while Result is
 * only Parcelable. Parceling nests: Result writes each record, and each record writes each goods
 * line, through their own writeToParcel and CREATOR. Every Parcel constructor must read fields in
 * exactly the order writeToParcel wrote them.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新版收银记录
 */
public class NewCashierRecord implements Parcelable, Serializable {
    /**
     * The annotation fixes the JSON key, so this Java field can be renamed without changing what
     * Gson reads, but the parcel order below still has to be kept in step.
     */
    @SerializedName("stateStr")
    private String stateStr;
    @SerializedName("memberName")
    private String memberName;
    @SerializedName("orderTime")
    private String orderTime;
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    /**
     * actualPrice and totalPrice are stored as received; nothing in this class derives one from
     * the other or from the goods lines.
     */
    @SerializedName("actualPrice")
    private double actualPrice;
    /**
     * isDelete and isPayable are int flags copied as-is from JSON and the parcel; no range is
     * checked here.
     */
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("isPayable")
    private int isPayable;
    @SerializedName("totalPrice")
    private double totalPrice;
    @SerializedName("state")
    private String state;
    @SerializedName("operator")
    private String operator;
    /**
     * Public as well as exposed through the getter and setter; it stays null when the JSON has no
     * orderGoodsList key, and that null survives a parcel round trip.
     */
    @SerializedName("orderGoodsList")
    public List<OrderGoodsListEntity> orderGoodsList;

    public double getActualPrice() {
        return actualPrice;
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

    /**
     * Returns the stored list itself, so a caller that adds or removes goods lines changes this
     * record.
     */
    public List<OrderGoodsListEntity> getOrderGoodsList() {
        return orderGoodsList;
    }

    public String getOrderTime() {
        return orderTime;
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

    public void setOrderGoodsList(List<OrderGoodsListEntity> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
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

    /**
     * One goods line of an order. Gson fills it through the annotations, and it parcels its
     * thirteen fields in a fixed order so it can be nested inside the outer record's parcel.
     */
    public static class OrderGoodsListEntity implements Parcelable, Serializable {
        /**
         * The JSON key is "id" but the Java field is idX; Gson matches on the annotation, so both
         * names must stay as they are unless the annotation is updated with them.
         */
        @SerializedName("id")
        public String idX;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("shelfId")
        public String shelfId;
        @SerializedName("goodsId")
        public String goodsId;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("goodsImg")
        public String goodsImg;
        @SerializedName("company")
        public String company;
        @SerializedName("typeAttrId")
        public String typeAttrId;
        @SerializedName("num")
        public int num;
        @SerializedName("price")
        public double price;
        @SerializedName("oldPrice")
        public double oldPrice;
        /**
         * Filled from the line's own "totalPrice" key; it is not computed from num and price here.
         */
        @SerializedName("totalPrice")
        public double totalPriceX;
        @SerializedName("expressFee")
        public double expressFee;


        public String getCompany() {
            return company;
        }

        public double getExpressFee() {
            return expressFee;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getIdX() {
            return idX;
        }

        public int getNum() {
            return num;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getPrice() {
            return price;
        }

        public String getShelfId() {
            return shelfId;
        }

        public double getTotalPriceX() {
            return totalPriceX;
        }

        public String getTypeAttrId() {
            return typeAttrId;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setExpressFee(double expressFee) {
            this.expressFee = expressFee;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOldPrice(double oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setShelfId(String shelfId) {
            this.shelfId = shelfId;
        }

        public void setTotalPriceX(double totalPriceX) {
            this.totalPriceX = totalPriceX;
        }

        public void setTypeAttrId(String typeAttrId) {
            this.typeAttrId = typeAttrId;
        }


        /**
         * Zero means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is eight strings, then num as an int, then four doubles; the Parcel constructor
         * reads in the same order, so a new field must be added at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.idX);
            dest.writeString(this.orderId);
            dest.writeString(this.shelfId);
            dest.writeString(this.goodsId);
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsImg);
            dest.writeString(this.company);
            dest.writeString(this.typeAttrId);
            dest.writeInt(this.num);
            dest.writeDouble(this.price);
            dest.writeDouble(this.oldPrice);
            dest.writeDouble(this.totalPriceX);
            dest.writeDouble(this.expressFee);
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor.
         */
        public OrderGoodsListEntity() {
        }

        /**
         * Reads back exactly what writeToParcel wrote. A swapped pair of doubles, such as price
         * and oldPrice, would come back swapped without any error.
         */
        protected OrderGoodsListEntity(Parcel in) {
            this.idX = in.readString();
            this.orderId = in.readString();
            this.shelfId = in.readString();
            this.goodsId = in.readString();
            this.goodsName = in.readString();
            this.goodsImg = in.readString();
            this.company = in.readString();
            this.typeAttrId = in.readString();
            this.num = in.readInt();
            this.price = in.readDouble();
            this.oldPrice = in.readDouble();
            this.totalPriceX = in.readDouble();
            this.expressFee = in.readDouble();
        }

        /**
         * Used by the outer record's Parcel constructor, through createTypedArrayList, to rebuild
         * each goods line.
         */
        public static final Parcelable.Creator<OrderGoodsListEntity> CREATOR = new Parcelable.Creator<OrderGoodsListEntity>() {
            @Override
            public OrderGoodsListEntity createFromParcel(Parcel source) {
                return new OrderGoodsListEntity(source);
            }

            @Override
            public OrderGoodsListEntity[] newArray(int size) {
                return new OrderGoodsListEntity[size];
            }
        };
    }


    /**
     * A page of records with its total and page number as strings. Unlike the record classes it is
     * not Serializable, so it can only travel by parcel.
     */
    public static class Result implements Parcelable {
        public List<NewCashierRecord> list;
        /**
         * Kept as strings; any caller that needs numbers must parse them.
         */
        public String total;
        public String pageNo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList calls writeToParcel on each record in turn; a null list is written as
            // a marker and read back as null.
            dest.writeTypedList(this.list);
            dest.writeString(this.total);
            dest.writeString(this.pageNo);
        }

        public Result() {
        }

        protected Result(Parcel in) {
            // Must read the list first because writeToParcel wrote it first;
            // NewCashierRecord.CREATOR rebuilds each element.
            this.list = in.createTypedArrayList(NewCashierRecord.CREATOR);
            this.total = in.readString();
            this.pageNo = in.readString();
        }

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

    /**
     * Zero means no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.orderGoodsList);
        dest.writeString(this.stateStr);
        dest.writeString(this.orderTime);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.actualPrice);
        dest.writeString(this.memberName);
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.type);
        dest.writeString(this.operator);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.isPayable);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public NewCashierRecord() {
    }

    /**
     * Mirrors writeToParcel. If, for example, totalPrice and actualPrice were read in swapped
     * order, a record with totals 100.0 and 80.0 would come back as 80.0 and 100.0.
     */
    protected NewCashierRecord(Parcel in) {
        this.orderGoodsList = in.createTypedArrayList(OrderGoodsListEntity.CREATOR);
        this.stateStr = in.readString();
        this.orderTime = in.readString();
        this.totalPrice = in.readDouble();
        this.actualPrice = in.readDouble();
        this.memberName = in.readString();
        this.id = in.readString();
        this.state = in.readString();
        this.type = in.readString();
        this.operator = in.readString();
        this.isDelete = in.readInt();
        this.isPayable = in.readInt();
    }

    /**
     * Referenced by Result's Parcel constructor and by Android when rebuilding a record from a
     * parcel.
     */
    public static final Creator<NewCashierRecord> CREATOR = new Creator<NewCashierRecord>() {
        @Override
        public NewCashierRecord createFromParcel(Parcel source) {
            return new NewCashierRecord(source);
        }

        @Override
        public NewCashierRecord[] newArray(int size) {
            return new NewCashierRecord[size];
        }
    };
}
