/*
 * Holds one product listing row with factory, merchant, price and flag fields, and makes it a
 * Parcelable. Parcelling carries only the values the constructor takes: writeToParcel writes them,
 * and CREATOR reads them back in the same order and passes them to that constructor. Fields set
 * only through setters are left at their Java defaults on a rebuilt copy. Selection state can be
 * changed through either setSelected or setIsSelected, which share one field.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductsInfoList implements Parcelable {
    private String factoryName;

    private int id;
    private  int merchantQuantity;
    private String name;
    private double price;
    private int factoryQuantity;
    private float salePrice;
    private int sales;
    private String thumbnailStr;
    private int weight;
    private String createtime;
    private String merchantAddTime;


    /**
     * These flags are held as ints rather than booleans, so callers compare them against numbers;
     * like the fields below them, they are set only through setters.
     */
    private int isDel;
    private int onsale;
    private int isHot;
    private int isRecommend;
    private int isShopRecommend;
    private int purchaseId;
    private int purchaseNumber;
    private String stateStr;
    private int state;

    private float commissionAmount;                //销售分成佣金

    private String thumbnail;                     //产品首页图片或者缩略图

    private int merchantSaleCount;                     //商家在售数量
    private boolean isSelected;

    /**
     * Sets only these ten fields, which are exactly the ones writeToParcel writes, so it doubles
     * as the rebuild step in CREATOR; its parameter order, the write order and the read order must
     * stay in step. Note that price is a double but salePrice is a float.
     */
    public ProductsInfoList(String factoryName, int id, int merchantQuantity, String name, double price, int factoryQuantity, float salePrice, int sales, String thumbnailStr, int weight) {
        this.factoryName = factoryName;
        this.id = id;
        this.merchantQuantity = merchantQuantity;
        this.name = name;
        this.price = price;
        this.factoryQuantity = factoryQuantity;
        this.salePrice = salePrice;
        this.sales = sales;
        this.thumbnailStr = thumbnailStr;
        this.weight = weight;
    }

    public float getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(float commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getFactoryQuantity() {
        return factoryQuantity;
    }

    public void setFactoryQuantity(int factoryQuantity) {
        this.factoryQuantity = factoryQuantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }
    /**
     * getIsSelected and isSelected both return the same flag, and setIsSelected and setSelected
     * both write it, so either pair works.
     */
    public boolean getIsSelected() {
        return isSelected;
    }


    public int getIsShopRecommend() {
        return isShopRecommend;
    }

    public void setIsShopRecommend(int isShopRecommend) {
        this.isShopRecommend = isShopRecommend;
    }

    public String getMerchantAddTime() {
        return merchantAddTime;
    }

    public void setMerchantAddTime(String merchantAddTime) {
        this.merchantAddTime = merchantAddTime;
    }

    public int getMerchantQuantity() {
        return merchantQuantity;
    }

    public void setMerchantQuantity(int merchantQuantity) {
        this.merchantQuantity = merchantQuantity;
    }

    public int getMerchantSaleCount() {
        return merchantSaleCount;
    }

    public void setMerchantSaleCount(int merchantSaleCount) {
        this.merchantSaleCount = merchantSaleCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnsale() {
        return onsale;
    }

    public void setOnsale(int onsale) {
        this.onsale = onsale;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getPurchaseNumber() {
        return purchaseNumber;
    }

    public void setPurchaseNumber(int purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    /**
     * Widens the stored float to double, so the result carries float rounding; e.g. a salePrice
     * set as 19.9f returns 19.899999618530273, not 19.9.
     */
    public double getSalePrice() {
        return salePrice;
    }

    /**
     * Takes a float while setPrice takes a double, so a double value needs an explicit cast before
     * it can be passed here.
     */
    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailStr() {
        return thumbnailStr;
    }

    public void setThumbnailStr(String thumbnailStr) {
        this.thumbnailStr = thumbnailStr;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads the ten values into locals in writeToParcel's order and hands them to the constructor;
     * each read must use the same type as its write, since readDouble for price consumes more of
     * the parcel than readFloat for salePrice, and a mismatch shifts every value after it.
     */
    public static final Creator<ProductsInfoList> CREATOR = new Creator<ProductsInfoList>() {
        @Override
        public ProductsInfoList createFromParcel(Parcel source) {

            String factoryName = source.readString();
            int id = source.readInt();
            int merchantQuantity = source.readInt();
            String name = source.readString();
            double price = source.readDouble();
            int factoryQuantity = source.readInt();
            float salePrice = source.readFloat();
            int sales = source.readInt();
            String thumbnailStr = source.readString();
            int weight = source.readInt();

            return new ProductsInfoList(factoryName,id,merchantQuantity,name,price,factoryQuantity,salePrice,sales,thumbnailStr,weight);

        }

        @Override
        public ProductsInfoList[] newArray(int size) {
            return new ProductsInfoList[size];
        }
    };


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one value per constructor parameter; e.g. a row with price 25.0 and salePrice 19.9f
     * writes a double and then, after factoryQuantity, a float, and CREATOR must consume them with
     * readDouble and readFloat at the same positions. commissionAmount, state, thumbnail,
     * isSelected and the other setter-only fields are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as CREATOR.createFromParcel reads
        dest.writeString(this.factoryName);
        dest.writeInt(this.id);
        dest.writeInt(this.merchantQuantity);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeInt(this.factoryQuantity);
        dest.writeFloat(this.salePrice);
        dest.writeInt(this.sales);
        dest.writeString(this.thumbnailStr);
        dest.writeInt(this.weight);

    }
}
