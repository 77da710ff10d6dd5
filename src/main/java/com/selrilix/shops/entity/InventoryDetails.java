/*
 * Models an inventory document: creation time, type and subtype, creator and operator names, id, a
 * stock count and a list of line items. Gson parses it from JSON, and it is carried in Android
 * Parcels. The outer class and the nested GoodsesBean each write their fields in a fixed order and
 * read them back in the same order in their Parcel constructors. The outer object hands its list
 * to GoodsesBean.CREATOR, so each line item's layout sits inside the document's. Public no-arg
 * constructors let Gson and callers build empty instances and fill them through setters.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryDetails implements Parcelable {

    @SerializedName("createTime")
    private String createTime;
    @SerializedName("subType")
    private String subType;
    @SerializedName("createUserName")
    private String createUserName;
    @SerializedName("id")
    private String id;
    @SerializedName("stock")
    private int stock;
    @SerializedName("operator")
    private String operator;
    /**
     * The field stays null when the "goodses" key is absent from the JSON. getGoodses returns this
     * same list object, not a copy.
     */
    @SerializedName("goodses")
    private List<GoodsesBean> goodses;
    @SerializedName("type")
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public List<GoodsesBean> getGoodses() {
        return goodses;
    }

    public String getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public int getStock() {
        return stock;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setGoodses(List<GoodsesBean> goodses) {
        this.goodses = goodses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values are written in this order, and the Parcel constructor reads them back in
        // the same order. Any string or int added here needs a matching read at the same position,
        // or every later field would be read from the wrong place.
        dest.writeString(this.createTime);
        dest.writeString(this.subType);
        dest.writeString(this.createUserName);
        dest.writeString(this.id);
        dest.writeInt(this.stock);
        dest.writeString(this.operator);
        // writeTypedList writes each GoodsesBean through its own writeToParcel after a length
        // prefix. A null list is recorded as a marker, so createTypedArrayList restores null
        // rather than an empty list.
        dest.writeTypedList(this.goodses);
        dest.writeString(this.type);
    }

    public InventoryDetails() {
    }

    protected InventoryDetails(Parcel in) {
        this.createTime = in.readString();
        this.subType = in.readString();
        this.createUserName = in.readString();
        this.id = in.readString();
        this.stock = in.readInt();
        this.operator = in.readString();
        // Each element is rebuilt with GoodsesBean.CREATOR. The result is a new ArrayList, not the
        // list that was written.
        this.goodses = in.createTypedArrayList(GoodsesBean.CREATOR);
        this.type = in.readString();
    }

    public static final Parcelable.Creator<InventoryDetails> CREATOR = new Parcelable.Creator<InventoryDetails>() {
        @Override
        public InventoryDetails createFromParcel(Parcel source) {
            return new InventoryDetails(source);
        }

        @Override
        public InventoryDetails[] newArray(int size) {
            return new InventoryDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One line item of the document: name, type attribute, quantity, a unit price kept as a
     * String, a total price as a double, and remarks. Nothing here derives totalPrice from price
     * and num; both are stored values.
     */
    public static class GoodsesBean implements Parcelable {

        @SerializedName("totalPrice")
        private double totalPrice;
        @SerializedName("price")
        private String price;
        @SerializedName("num")
        private int num;
        @SerializedName("name")
        private String name;
        @SerializedName("typeAttr")
        private String typeAttr;
        @SerializedName("remarks")
        private String remarks;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getRemarks() {
            return remarks;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getTypeAttr() {
            return typeAttr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTypeAttr(String typeAttr) {
            this.typeAttr = typeAttr;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a double, a string, an int, then three strings. The constructor below
            // must follow this exact sequence, since Parcel carries no field names.
            dest.writeDouble(this.totalPrice);
            dest.writeString(this.price);
            dest.writeInt(this.num);
            dest.writeString(this.name);
            dest.writeString(this.typeAttr);
            dest.writeString(this.remarks);
        }

        public GoodsesBean() {
        }

        protected GoodsesBean(Parcel in) {
            this.totalPrice = in.readDouble();
            this.price = in.readString();
            this.num = in.readInt();
            this.name = in.readString();
            this.typeAttr = in.readString();
            this.remarks = in.readString();
        }

        public static final Parcelable.Creator<GoodsesBean> CREATOR = new Parcelable.Creator<GoodsesBean>() {
            @Override
            public GoodsesBean createFromParcel(Parcel source) {
                return new GoodsesBean(source);
            }

            @Override
            public GoodsesBean[] newArray(int size) {
                return new GoodsesBean[size];
            }
        };
    }
}
