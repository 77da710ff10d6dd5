/*
 * Holds one sales order as Gson maps it from JSON and lets it be passed between Android components
 * as a Parcelable. The order has nested beans for its state history, its receipt address and its
 * goods lines. Each nested bean, like the order itself, writes its fields to a Parcel in a fixed
 * sequence and reads them back through a protected Parcel constructor that its CREATOR invokes.
 * The order's writeToParcel hands the nested beans to typed-list and writeParcelable calls, so the
 * order's byte layout includes the beans' layouts. Result wraps one page of orders together with
 * paging strings.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleOrderInfo implements Parcelable {

    /**
     * State history with one StatesBean per recorded step; it is parcelled as a typed list, so a
     * null list is read back as null rather than as an empty list.
     */
    @SerializedName("states")
    private List<StatesBean> states;
    @SerializedName("stateStr")
    private String stateStr;
    @SerializedName("orderTime")
    private String orderTime;
    @SerializedName("totalPrice")
    private String totalPrice;
    @SerializedName("actualPrice")
    private String actualPrice;
    /**
     * Parcelled with writeParcelable, which records the class name, so reading it back needs a
     * class loader that can resolve ReceiptAddressBean.
     */
    @SerializedName("receiptAddress")
    private ReceiptAddressBean receiptAddress;
    @SerializedName("id")
    private String id;
    @SerializedName("state")
    private String state;
    @SerializedName("expressFee")
    private String expressFee;
    @SerializedName("businessRemarks")
    private String businessRemarks;
    @SerializedName("remarks")
    private String remarks;
    /**
     * goodsList and orderGoodsList share GoodsListBean but come from different JSON keys; they are
     * parcelled separately, one after the other, and either may be null.
     */
    @SerializedName("goodsList")
    private List<GoodsListBean> goodsList;
    @SerializedName("orderGoodsList")
    private List<GoodsListBean> orderGoodsList;
    @SerializedName("userName")
    private String userName;



    /**
     * One entry of the order's state history, holding a time string and a state string.
     */
    public static class StatesBean implements Parcelable{

        @SerializedName("stateTime")
        private String stateTime;
        /**
         * The Java field is named stateX, but Gson maps it to the JSON key "state", the same key
         * the outer order uses for its own state field; the two are kept apart only because they
         * belong to different classes.
         */
        @SerializedName("state")
        private String stateX;

        public String getStateTime() {
            return stateTime;
        }

        public String getStateX() {
            return stateX;
        }

        public void setStateTime(String stateTime) {
            this.stateTime = stateTime;
        }

        public void setStateX(String stateX) {
            this.stateX = stateX;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stateTime);
            dest.writeString(this.stateX);
        }

        /**
         * Public no-arg constructor, so the bean can be built directly and then filled through its
         * setters.
         */
        public StatesBean() {
        }

        protected StatesBean(Parcel in) {
            this.stateTime = in.readString();
            this.stateX = in.readString();
        }

        /**
         * Parcel calls this to rebuild entries; the outer order refers to it as StatesBean.CREATOR
         * when it recreates the states list.
         */
        public static final Creator<StatesBean> CREATOR = new Creator<StatesBean>() {
            @Override
            public StatesBean createFromParcel(Parcel source) {
                return new StatesBean(source);
            }

            @Override
            public StatesBean[] newArray(int size) {
                return new StatesBean[size];
            }
        };
    }

    /**
     * Name, phone and address of the order's recipient, all stored as strings.
     */
    public static class ReceiptAddressBean implements Parcelable{

        @SerializedName("address")
        private String address;
        @SerializedName("phone")
        private String phone;
        @SerializedName("name")
        private String name;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeString(this.phone);
            dest.writeString(this.name);
        }

        protected ReceiptAddressBean(Parcel in) {
            this.address = in.readString();
            this.phone = in.readString();
            this.name = in.readString();
        }

        public static final Creator<ReceiptAddressBean> CREATOR = new Creator<ReceiptAddressBean>() {
            @Override
            public ReceiptAddressBean createFromParcel(Parcel source) {
                return new ReceiptAddressBean(source);
            }

            @Override
            public ReceiptAddressBean[] newArray(int size) {
                return new ReceiptAddressBean[size];
            }
        };
    }

    /**
     * One goods line of an order: image, three prices kept as strings, an integer quantity,
     * company and name.
     */
    public static class GoodsListBean implements Parcelable {

        @SerializedName("goodsImg")
        private String goodsImg;
        @SerializedName("totalPrice")
        private String totalPrice;
        @SerializedName("price")
        private String price;
        @SerializedName("oldPrice")
        private String oldPrice;
        /**
         * The only numeric field; if the JSON has no "num" key, the int stays at its default of 0.
         */
        @SerializedName("num")
        private int num;
        @SerializedName("company")
        private String company;
        @SerializedName("goodsName")
        private String goodsName;

        public String getCompany() {
            return company;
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

        public String getOldPrice() {
            return oldPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goodsImg);
            dest.writeString(this.totalPrice);
            dest.writeString(this.price);
            dest.writeString(this.oldPrice);
            dest.writeInt(this.num);
            dest.writeString(this.company);
            dest.writeString(this.goodsName);
        }

        protected GoodsListBean(Parcel in) {
            this.goodsImg = in.readString();
            this.totalPrice = in.readString();
            this.price = in.readString();
            this.oldPrice = in.readString();
            this.num = in.readInt();
            this.company = in.readString();
            this.goodsName = in.readString();
        }

        public static final Parcelable.Creator<GoodsListBean> CREATOR = new Parcelable.Creator<GoodsListBean>() {
            @Override
            public GoodsListBean createFromParcel(Parcel source) {
                return new GoodsListBean(source);
            }

            @Override
            public GoodsListBean[] newArray(int size) {
                return new GoodsListBean[size];
            }
        };
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getBusinessRemarks() {
        return businessRemarks;
    }

    public String getExpressFee() {
        return expressFee;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public String getId() {
        return id;
    }

    public List<GoodsListBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public ReceiptAddressBean getReceiptAddress() {
        return receiptAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public List<StatesBean> getStates() {
        return states;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBusinessRemarks(String businessRemarks) {
        this.businessRemarks = businessRemarks;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderGoodsList(List<GoodsListBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setReceiptAddress(ReceiptAddressBean receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setStates(List<StatesBean> states) {
        this.states = states;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public SaleOrderInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.states);
        dest.writeString(this.stateStr);
        dest.writeString(this.orderTime);
        dest.writeString(this.totalPrice);
        dest.writeString(this.actualPrice);
        // The flags are passed on, so the address bean is written under the same flags as the
        // order.
        dest.writeParcelable(this.receiptAddress, flags);
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.expressFee);
        dest.writeString(this.businessRemarks);
        dest.writeString(this.remarks);
        dest.writeTypedList(this.goodsList);
        dest.writeTypedList(this.orderGoodsList);
        dest.writeString(this.userName);
    }

    /**
     * Reads the values back in exactly the writeToParcel sequence; each typed list needs the
     * CREATOR of its element type, and a list written as null comes back as null.
     */
    protected SaleOrderInfo(Parcel in) {
        this.states = in.createTypedArrayList(StatesBean.CREATOR);
        this.stateStr = in.readString();
        this.orderTime = in.readString();
        this.totalPrice = in.readString();
        this.actualPrice = in.readString();
        // readParcelable reads the class name that writeParcelable stored and uses this loader to
        // find ReceiptAddressBean's CREATOR; an address that was null when written reads back as
        // null.
        this.receiptAddress = in.readParcelable(ReceiptAddressBean.class.getClassLoader());
        this.id = in.readString();
        this.state = in.readString();
        this.expressFee = in.readString();
        this.businessRemarks = in.readString();
        this.remarks = in.readString();
        this.goodsList = in.createTypedArrayList(GoodsListBean.CREATOR);
        this.orderGoodsList = in.createTypedArrayList(GoodsListBean.CREATOR);
        this.userName = in.readString();
    }

    /**
     * Used by Parcel, and by Result's createTypedArrayList, to rebuild orders; newArray lets
     * Parcel create arrays of this type.
     */
    public static final Parcelable.Creator<SaleOrderInfo> CREATOR = new Parcelable.Creator<SaleOrderInfo>() {
        @Override
        public SaleOrderInfo createFromParcel(Parcel source) {
            return new SaleOrderInfo(source);
        }

        @Override
        public SaleOrderInfo[] newArray(int size) {
            return new SaleOrderInfo[size];
        }
    };





    /**
     * One page of orders: the order list plus totalPage and pageNo, both kept as strings. The
     * public fields have no SerializedName, so Gson matches them by their field names.
     */
    public static class Result implements Parcelable{
        public List<SaleOrderInfo> list;
        public String totalPage;
        public String pageNo;



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        protected Result(Parcel in) {
            // Rebuilds each order through SaleOrderInfo.CREATOR, then reads the paging strings in
            // the same sequence they were written.
            this.list = in.createTypedArrayList(SaleOrderInfo.CREATOR);
            this.totalPage = in.readString();
            this.pageNo = in.readString();
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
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
