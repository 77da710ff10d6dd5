/*
 * Holds one product row whose JSON keys Gson maps through the @SerializedName annotations, and
 * lets that row move between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the fields in one fixed order. CREATOR is the entry point the platform calls to
 * rebuild an instance. The nested Result wraps a page of these rows, with totalPage and pageNo
 * kept as strings, and parcels its list through the outer CREATOR, so a change to the outer field
 * order changes Result's format as well.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsInfo2 implements Parcelable {

    @SerializedName("img")
    private String img;                 //产品图片
    @SerializedName("bsId")
    private String bsId;
    @SerializedName("shelfId")
    private String shelfId;
    @SerializedName("salePrice")
    private double salePrice;           //销售价
    @SerializedName("purchaseId")
    private String purchaseId;          //购物车ID
    @SerializedName("gstate")
    private String gstate;
    @SerializedName("num")
    private int num;
    @SerializedName("bsName")
    private String bsName;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("express")
    private String express;
    @SerializedName("saleNum")
    private int saleNum;
    @SerializedName("bsStock")
    private int bsStock;
    @SerializedName("price")
    private double price;               //零售价
    @SerializedName("name")
    private String name;                //产品名称
    @SerializedName("typeAttrId")
    private String typeAttrId;          //产品属性ID
    @SerializedName("id")
    private String id;                  //产品ID
    @SerializedName("stock")
    private int stock;
    private boolean isSelected;
    private String shareUrl;
    private String input;               //搜索关键字
    private String artNum;              //商品货号

    @SerializedName("remindNum")
    private int remindNum;              //提醒执行数

    public String getArtNum() {
        return artNum;
    }

    public void setArtNum(String artNum) {
        this.artNum = artNum;
    }

    public String getBsId() {
        return bsId;
    }

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public String getBsName() {
        return bsName;
    }

    public void setBsName(String bsName) {
        this.bsName = bsName;
    }

    public int getBsStock() {
        return bsStock;
    }

    public void setBsStock(int bsStock) {
        this.bsStock = bsStock;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getGstate() {
        return gstate;
    }

    public void setGstate(String gstate) {
        this.gstate = gstate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getTypeAttrId() {
        return typeAttrId;
    }

    public void setTypeAttrId(String typeAttrId) {
        this.typeAttrId = typeAttrId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Leaves every field at its default (null strings, 0, 0.0, false) until setters or Gson fill
     * them in.
     */
    public ProductsInfo2() {

    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 22 fields in a sequence that the Parcel constructor below reads back exactly; a
     * Parcel stores no names, so reordering, adding or retyping one write without the matching
     * read shifts every later value, e.g. swapping the salePrice double and the purchaseId string
     * would make each later read land on the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.bsId);
        dest.writeString(this.shelfId);
        dest.writeDouble(this.salePrice);
        dest.writeString(this.purchaseId);
        dest.writeString(this.gstate);
        dest.writeInt(this.num);
        dest.writeString(this.bsName);
        dest.writeString(this.typeName);
        dest.writeString(this.express);
        dest.writeInt(this.saleNum);
        dest.writeInt(this.bsStock);
        dest.writeDouble(this.price);
        dest.writeString(this.name);
        dest.writeString(this.typeAttrId);
        dest.writeString(this.id);
        dest.writeInt(this.stock);
        // Parcel has no boolean write here, so the flag is stored as one byte, 1 for true and 0
        // for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        dest.writeString(this.input);
        dest.writeString(this.artNum);
        dest.writeInt(this.remindNum);
    }

    /**
     * Rebuilds an instance by reading values in the same order writeToParcel wrote them; it is
     * protected, so code outside the package and subclasses reaches it through CREATOR.
     */
    protected ProductsInfo2(Parcel in) {
        this.img = in.readString();
        this.bsId = in.readString();
        this.shelfId = in.readString();
        this.salePrice = in.readDouble();
        this.purchaseId = in.readString();
        this.gstate = in.readString();
        this.num = in.readInt();
        this.bsName = in.readString();
        this.typeName = in.readString();
        this.express = in.readString();
        this.saleNum = in.readInt();
        this.bsStock = in.readInt();
        this.price = in.readDouble();
        this.name = in.readString();
        this.typeAttrId = in.readString();
        this.id = in.readString();
        this.stock = in.readInt();
        // Any nonzero byte reads back as true, so only 0 means unselected.
        this.isSelected = in.readByte() != 0;
        this.shareUrl = in.readString();
        this.input = in.readString();
        this.artNum = in.readString();
        this.remindNum = in.readInt();
    }

    /**
     * The platform looks up this public static field by name to unparcel the class; newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Creator<ProductsInfo2> CREATOR = new Creator<ProductsInfo2>() {
        @Override
        public ProductsInfo2 createFromParcel(Parcel source) {
            return new ProductsInfo2(source);
        }

        @Override
        public ProductsInfo2[] newArray(int size) {
            return new ProductsInfo2[size];
        }
    };


    /**
     * One page of product rows: list holds the rows, while totalPage and pageNo are strings, so
     * any arithmetic on them needs parsing first.
     */
    public static class Result implements Parcelable{
        public List<ProductsInfo2> list;
        public String totalPage;
        public String pageNo;

        public Result() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the list size and then each element's own writeToParcel
            // output, so the element format is the one ProductsInfo2 defines above; a null list is
            // written as a marker and comes back null.
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        protected Result(Parcel in) {
            // The list must be read before the two strings because it was written first; each
            // element is rebuilt through ProductsInfo2.CREATOR.
            this.list = in.createTypedArrayList(ProductsInfo2.CREATOR);
            this.totalPage = in.readString();
            this.pageNo = in.readString();
        }

        /**
         * Same role as the outer CREATOR, here for the page wrapper.
         */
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
