/*
 * Holds one product's data for the shop screens. Most fields are private and reached through
 * getters and setters, a few are public, and toString prints most of the private state for
 * logging. It implements Serializable only, not Parcelable, so it can be passed through an Intent
 * or Bundle as a Serializable extra. No serialVersionUID is declared, so Java derives one from the
 * class shape: adding or removing fields or methods changes it, and a form written before the
 * change then fails to deserialize.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

public class ProductsInfo implements Serializable {

    /**
     * These public fields have no accessors and are read and written directly; none of them
     * appears in toString.
     */
    public String shelfId;
    public String operator;
    public String type;
    public String userName;
    public String subType;
    public String businessId;
    public int saleNum;


    /**
     * The product id is a String here, while productId, merchantId and purchaseId below are ints.
     */
    private String id;
    /**
     * The cost price comes in three separate fields: costPrice as a String, and costPrices and
     * levelCostPrice as doubles. This class converts between none of them.
     */
    private String costPrice;
    /**
     * state, stateStr and upDownState are independent fields; setting one never updates another.
     */
    private int state;
    private int isHot;
    private int isRecommend;
    private String productName;
    private String input;
    private int weight;
    private String name;
    private String thumbnail;
    private String thumbnailStr;
    private int productId;
    private String artNum;
    private String stateStr;
    private int upDownState;

    /**
     * Both times are kept as raw strings and are never parsed here.
     */
    private String groundtime;
    private String createtime;
    private int isDel;
    /**
     * price and salePrice are separate doubles, and initCPrice is a third; the class keeps no
     * relation between them.
     */
    private double price;
    private int merchantId;
    private String merchantName;
    private String belongsType;
    private int purchaseId;//采购单号
    private int quantity;
    /**
     * onsale, isHot, isRecommend, isShopRecommend and isDel are int flags stored exactly as given,
     * with no range check.
     */
    private int onsale;
    private int isShopRecommend;
    private int saleCount;
    private int factoryQuantity;
    private int purchaseNumber;
    private int goodsCount;
    private int merchantQuantity;
    private double levelCostPrice;
    private double costPrices;
    /**
     * Defaults to false on construction. It can be read through getIsSelected or isSelected and
     * written through setIsSelected or setSelected, and all four touch this one field.
     */
    private boolean isSelected; //代表当前产品为已选状态


    /**
     * merchantSaleCount, saleCount and sales are three distinct counters, and stock, quantity,
     * merchantQuantity and factoryQuantity are distinct amounts; nothing here sums or compares
     * them.
     */
    private int merchantSaleCount;
    private double salePrice;
    private double initCPrice;
    private int sales;
    private int stock;
    private String merchantAddTime;
    /**
     * Stored as a float, unlike the other amounts, which are doubles.
     */
    private float commissionAmount;
    private String factoryName;
    private String shareUrl;//产品分享链接
    private int alertQuantity;//库存预警值
    private String alertQuantityStr;//库存预警前端展示
    private String pic;


    public int getAlertQuantity() {
        return alertQuantity;
    }

    public String getAlertQuantityStr() {
        return alertQuantityStr;
    }

    public String getArtNum() {
        return artNum;
    }

    public float getCommissionAmount() {
        return commissionAmount;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public double getCostPrices() {
        return costPrices;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public int getFactoryQuantity() {
        return factoryQuantity;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGroundtime() {
        return groundtime;
    }

    public String getId() {
        return id;
    }

    public double getInitCPrice() {
        return initCPrice;
    }

    public String getInput() {
        return input;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    /**
     * Same value as isSelected(); both getters exist, so code using either name sees the same
     * flag.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public int getIsShopRecommend() {
        return isShopRecommend;
    }

    public double getLevelCostPrice() {
        return levelCostPrice;
    }

    public String getMerchantAddTime() {
        return merchantAddTime;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMerchantQuantity() {
        return merchantQuantity;
    }

    public int getMerchantSaleCount() {
        return merchantSaleCount;
    }

    public String getName() {
        return name;
    }

    public int getOnsale() {
        return onsale;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPurchaseId() {
        return purchaseId;
    }

    public int getPurchaseNumber() {
        return purchaseNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getSales() {
        return sales;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStock() {
        return stock;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailStr() {
        return thumbnailStr;
    }

    public int getUpDownState() {
        return upDownState;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Standard boolean getter name for the same field that getIsSelected reads.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAlertQuantity(int alertQuantity) {
        this.alertQuantity = alertQuantity;
    }

    public void setAlertQuantityStr(String alertQuantityStr) {
        this.alertQuantityStr = alertQuantityStr;
    }

    public void setArtNum(String artNum) {
        this.artNum = artNum;
    }

    public void setCommissionAmount(float commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setCostPrices(double costPrices) {
        this.costPrices = costPrices;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryQuantity(int factoryQuantity) {
        this.factoryQuantity = factoryQuantity;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGroundtime(String groundtime) {
        this.groundtime = groundtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitCPrice(double initCPrice) {
        this.initCPrice = initCPrice;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Writes the same field as setSelected; after either call both getters return the new value.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsShopRecommend(int isShopRecommend) {
        this.isShopRecommend = isShopRecommend;
    }

    public void setLevelCostPrice(double levelCostPrice) {
        this.levelCostPrice = levelCostPrice;
    }

    public void setMerchantAddTime(String merchantAddTime) {
        this.merchantAddTime = merchantAddTime;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantQuantity(int merchantQuantity) {
        this.merchantQuantity = merchantQuantity;
    }

    public void setMerchantSaleCount(int merchantSaleCount) {
        this.merchantSaleCount = merchantSaleCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnsale(int onsale) {
        this.onsale = onsale;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setPurchaseNumber(int purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    /**
     * Alias of setIsSelected, assigning the single isSelected field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailStr(String thumbnailStr) {
        this.thumbnailStr = thumbnailStr;
    }

    public void setUpDownState(int upDownState) {
        this.upDownState = upDownState;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Builds a one-line dump in the listed order. String fields are wrapped in single quotes,
     * except id, which is printed bare. Null strings print as null, and the public fields are left
     * out. For a default instance the text begins ProductsInfo{factoryName='null',
     * belongsType='null', merchantId=0.
     */
    @Override
    public String toString() {
        return "ProductsInfo{" +
                "factoryName='" + factoryName + '\'' +
                ", belongsType='" + belongsType + '\'' +
                ", merchantId=" + merchantId +
                ", merchantName='" + merchantName + '\'' +
                ", productId=" + productId +
                ", quantity=" + quantity +
                ", saleCount=" + saleCount +
                ", productName='" + productName + '\'' +
                ", isRecommend=" + isRecommend +
                ", isHot=" + isHot +
                ", isShopRecommend=" + isShopRecommend +
                ", merchantAddTime='" + merchantAddTime + '\'' +
                ", id=" + id +
                ", merchantQuantity=" + merchantQuantity +
                ", stock=" + stock +
                ", merchantSaleCount=" + merchantSaleCount +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", factoryQuantity=" + factoryQuantity +
                ", purchaseNumber=" + purchaseNumber +
                ", salePrice=" + salePrice +
                ", initCPrice=" + initCPrice +
                ", costPrice='" + costPrice + '\'' +
                ", state=" + state +
                ", sales=" + sales +
                ", thumbnailStr='" + thumbnailStr + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", weight=" + weight +
                ", stateStr='" + stateStr + '\'' +
                ", commissionAmount=" + commissionAmount +
                ", isDel=" + isDel +
                ", purchaseId=" + purchaseId +
                ", createtime='" + createtime + '\'' +
                ", groundtime='" + groundtime + '\'' +
                ", goodsCount=" + goodsCount +
                ", onsale=" + onsale +
                ", alertQuantity=" + alertQuantity +
                ", alertQuantityStr='" + alertQuantityStr + '\'' +
                ", pic='" + pic + '\'' +
                ", upDownState=" + upDownState +
                ", levelCostPrice=" + levelCostPrice +
                ", costPrices=" + costPrices +
                ", isSelected=" + isSelected +
                ", shareUrl='" + shareUrl + '\'' +
                ", input='" + input + '\'' +
                ", artNum='" + artNum + '\'' +
                '}';
    }

    /**
     * Sets only these ten fields; every other field keeps its default of null, 0 or false.
     */
    public ProductsInfo(String factoryName, String id, int merchantQuantity, String name, double price, int factoryQuantity, float salePrice, int sales, String thumbnailStr, int weight) {
        this.factoryName = factoryName;
        this.id = id;
        this.merchantQuantity = merchantQuantity;
        this.name = name;
        this.price = price;
        this.factoryQuantity = factoryQuantity;
        // salePrice arrives as a float and is widened to double, so the float's binary value is
        // kept: passing 9.99f stores 9.989999771118164, not 9.99.
        this.salePrice = salePrice;
        this.sales = sales;
        this.thumbnailStr = thumbnailStr;
        this.weight = weight;
    }


    /**
     * Needed because declaring the ten-argument constructor removes the implicit no-argument one;
     * it leaves every field at its default until the setters run.
     */
    public ProductsInfo() {
    }
}
