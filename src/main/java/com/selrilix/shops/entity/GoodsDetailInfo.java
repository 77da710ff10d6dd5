/*
 * Holds the full record of one goods item as flat fields with getters and setters, and moves it
 * between Android components through a Parcel or through Java serialization. writeToParcel and the
 * Parcel constructor form a pair: the constructor reads every value back in exactly the order and
 * width it was written, starting with extra and ending with region, and CREATOR passes the Parcel
 * to that constructor. isTeaLeaf and isTeaSet derive two flags from category. Every other member
 * only stores or returns a value, with no checks.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so an instance can travel by either route; Java
 * serialization reads fields by reflection and does not depend on the Parcel write order below.
 */
public class GoodsDetailInfo implements Serializable, Parcelable {
    private String advice;
    private String artNum;
    private String batchNum;
    private String brand;
    /**
     * commissionAmount and initCPrice are doubles, while price, salePrice and weight are floats;
     * each Parcel call below matches its field's type, so changing a field's type means changing
     * both its write and its read call.
     */
    private double commissionAmount;
    private String content;
    private String expiryTime;
    private String fabricationProcess;
    private String factoryPhone;
    private String factoryAddress;
    private int factoryQuantity;
    private int id;
    private String ingredients;
    private String level;
    private String name;
    private String packagingSize;
    private String packagingType;
    private String pcNum;
    private float price;
    private String producingArea;
    private String productionTime;
    private String psNum;
    private int quantity;
    private float salePrice;
    private double initCPrice;
    private int sales;
    private String saveMethod;
    private String shape;
    private String spec;
    private String sendArea;
    private String sendCity;
    private String sendProvince;
    private String textures;
    private String thumbnail;
    private int thirdTypeId;
    private String thumbnailStr;
    private float weight;
    private String wt;
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through the Parcel
     * as null and keep the element order of a non-null list.
     */
    private List<String> picList;
    private String pic;
    private int limitCount;//> 是否要限制购买数量
    private String shareUrl;
    /**
     * Plain int that setCategory stores without validation, so any value can be held and parceled;
     * an object never given a category holds 0.
     */
    private int category;//>1:茶叶 2：茶具
    private String packingList;//>装箱明细
    private String quantityUnit;//>数量单位
    private String firingMode;//>烧制工艺
    private String moldingMethod;//>成型方法
    private String capacity;//>壶里容量
    private String totalWeight;//>总重
    private String material;//>材料
    private String region;//>产地




    /**
     * Package-private rather than private, so other classes in com.selrilix.shops.entity can read
     * or set it directly; although it is declared last, it is the first value written to and read
     * from the Parcel.
     */
    String extra;





    /**
     * Returns true only for category 1; category 2 or an unset 0 gives false, and at most one of
     * isTeaLeaf and isTeaSet can be true for the same object.
     */
    public boolean isTeaLeaf() {
        return category == 1;
    }
    /**
     * True only when category is exactly 2; for example, category 1 gives false here and true from
     * isTeaLeaf.
     */
    public boolean isTeaSet() {
        return category == 2;
    }
    public String getAdvice() {
        return advice;
    }

    public String getArtNum() {
        return artNum;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public String getBrand() {
        return brand;
    }

    public String getCapacity() {
        return capacity;
    }

    public int getCategory() {
        return category;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public String getContent() {
        return content;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getExtra() {
        return extra;
    }

    public String getFabricationProcess() {
        return fabricationProcess;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public String getFactoryPhone() {
        return factoryPhone;
    }

    public int getFactoryQuantity() {
        return factoryQuantity;
    }

    public String getFiringMode() {
        return firingMode;
    }

    public int getId() {
        return id;
    }

    public String getIngredients() {
        return ingredients;
    }

    public double getInitCPrice() {
        return initCPrice;
    }

    public String getLevel() {
        return level;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getMaterial() {
        return material;
    }

    public String getMoldingMethod() {
        return moldingMethod;
    }

    public String getName() {
        return name;
    }

    public String getPackagingSize() {
        return packagingSize;
    }

    public String getPackagingType() {
        return packagingType;
    }

    public String getPackingList() {
        return packingList;
    }

    public String getPcNum() {
        return pcNum;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes entries changes
     * this object's list as well.
     */
    public List<String> getPicList() {
        return picList;
    }

    public float getPrice() {
        return price;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public String getProductionTime() {
        return productionTime;
    }

    public String getPsNum() {
        return psNum;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public String getRegion() {
        return region;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public int getSales() {
        return sales;
    }

    public String getSaveMethod() {
        return saveMethod;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getShape() {
        return shape;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpec() {
        return spec;
    }

    public String getTextures() {
        return textures;
    }

    public int getThirdTypeId() {
        return thirdTypeId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailStr() {
        return thumbnailStr;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public float getWeight() {
        return weight;
    }

    public String getWt() {
        return wt;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setArtNum(String artNum) {
        this.artNum = artNum;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCommissionAmount(double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFabricationProcess(String fabricationProcess) {
        this.fabricationProcess = fabricationProcess;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public void setFactoryPhone(String factoryPhone) {
        this.factoryPhone = factoryPhone;
    }

    public void setFactoryQuantity(int factoryQuantity) {
        this.factoryQuantity = factoryQuantity;
    }

    public void setFiringMode(String firingMode) {
        this.firingMode = firingMode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setInitCPrice(double initCPrice) {
        this.initCPrice = initCPrice;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMoldingMethod(String moldingMethod) {
        this.moldingMethod = moldingMethod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackagingSize(String packagingSize) {
        this.packagingSize = packagingSize;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public void setPackingList(String packingList) {
        this.packingList = packingList;
    }

    public void setPcNum(String pcNum) {
        this.pcNum = pcNum;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getPicList and are what writeToParcel writes.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProducingArea(String producingArea) {
        this.producingArea = producingArea;
    }

    public void setProductionTime(String productionTime) {
        this.productionTime = productionTime;
    }

    public void setPsNum(String psNum) {
        this.psNum = psNum;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSaveMethod(String saveMethod) {
        this.saveMethod = saveMethod;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setTextures(String textures) {
        this.textures = textures;
    }

    public void setThirdTypeId(int thirdTypeId) {
        this.thirdTypeId = thirdTypeId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailStr(String thumbnailStr) {
        this.thumbnailStr = thumbnailStr;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    /**
     * Returns 0, declaring that the Parcel holds no file descriptors; only strings, numbers and a
     * string list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 52 values in a fixed sequence that the Parcel constructor mirrors one for one. Parcel
     * stores values without names, so adding, removing or reordering a write without the same
     * change on the read side shifts every later field and mixes up types. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // extra goes first, so the constructor's first read must also fill extra.
        dest.writeString(this.extra);
        dest.writeString(this.advice);
        dest.writeString(this.artNum);
        dest.writeString(this.batchNum);
        dest.writeString(this.brand);
        dest.writeDouble(this.commissionAmount);
        dest.writeString(this.content);
        dest.writeString(this.expiryTime);
        dest.writeString(this.fabricationProcess);
        dest.writeString(this.factoryPhone);
        dest.writeString(this.factoryAddress);
        dest.writeInt(this.factoryQuantity);
        dest.writeInt(this.id);
        dest.writeString(this.ingredients);
        dest.writeString(this.level);
        dest.writeString(this.name);
        dest.writeString(this.packagingSize);
        dest.writeString(this.packagingType);
        dest.writeString(this.pcNum);
        dest.writeFloat(this.price);
        dest.writeString(this.producingArea);
        dest.writeString(this.productionTime);
        dest.writeString(this.psNum);
        dest.writeInt(this.quantity);
        dest.writeFloat(this.salePrice);
        dest.writeDouble(this.initCPrice);
        dest.writeInt(this.sales);
        dest.writeString(this.saveMethod);
        dest.writeString(this.shape);
        dest.writeString(this.spec);
        dest.writeString(this.sendArea);
        dest.writeString(this.sendCity);
        dest.writeString(this.sendProvince);
        dest.writeString(this.textures);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.thirdTypeId);
        dest.writeString(this.thumbnailStr);
        dest.writeFloat(this.weight);
        dest.writeString(this.wt);
        // writeStringList records a null list differently from an empty one; it pairs with
        // createStringArrayList on the read side.
        dest.writeStringList(this.picList);
        dest.writeString(this.pic);
        dest.writeInt(this.limitCount);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.category);
        dest.writeString(this.packingList);
        dest.writeString(this.quantityUnit);
        dest.writeString(this.firingMode);
        dest.writeString(this.moldingMethod);
        dest.writeString(this.capacity);
        dest.writeString(this.totalWeight);
        dest.writeString(this.material);
        dest.writeString(this.region);
    }

    /**
     * Leaves every String and the list null and every number 0, so the object is filled only
     * through the setters or by deserialization.
     */
    public GoodsDetailInfo() {
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel, reading each value with the same
     * type in the same order. It is protected, so code outside this package and its subclasses
     * reaches it through CREATOR.
     */
    protected GoodsDetailInfo(Parcel in) {
        this.extra = in.readString();
        this.advice = in.readString();
        this.artNum = in.readString();
        this.batchNum = in.readString();
        this.brand = in.readString();
        this.commissionAmount = in.readDouble();
        this.content = in.readString();
        this.expiryTime = in.readString();
        this.fabricationProcess = in.readString();
        this.factoryPhone = in.readString();
        this.factoryAddress = in.readString();
        this.factoryQuantity = in.readInt();
        this.id = in.readInt();
        this.ingredients = in.readString();
        this.level = in.readString();
        this.name = in.readString();
        this.packagingSize = in.readString();
        this.packagingType = in.readString();
        this.pcNum = in.readString();
        // Read with readFloat to match writeFloat; reading a different width here would misread
        // price and every value after it.
        this.price = in.readFloat();
        this.producingArea = in.readString();
        this.productionTime = in.readString();
        this.psNum = in.readString();
        this.quantity = in.readInt();
        this.salePrice = in.readFloat();
        this.initCPrice = in.readDouble();
        this.sales = in.readInt();
        this.saveMethod = in.readString();
        this.shape = in.readString();
        this.spec = in.readString();
        this.sendArea = in.readString();
        this.sendCity = in.readString();
        this.sendProvince = in.readString();
        this.textures = in.readString();
        this.thumbnail = in.readString();
        this.thirdTypeId = in.readInt();
        this.thumbnailStr = in.readString();
        this.weight = in.readFloat();
        this.wt = in.readString();
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given
        // null.
        this.picList = in.createStringArrayList();
        this.pic = in.readString();
        this.limitCount = in.readInt();
        this.shareUrl = in.readString();
        this.category = in.readInt();
        this.packingList = in.readString();
        this.quantityUnit = in.readString();
        this.firingMode = in.readString();
        this.moldingMethod = in.readString();
        this.capacity = in.readString();
        this.totalWeight = in.readString();
        this.material = in.readString();
        this.region = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling the class;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<GoodsDetailInfo> CREATOR = new Parcelable.Creator<GoodsDetailInfo>() {
        @Override
        public GoodsDetailInfo createFromParcel(Parcel source) {
            return new GoodsDetailInfo(source);
        }

        @Override
        public GoodsDetailInfo[] newArray(int size) {
            return new GoodsDetailInfo[size];
        }
    };
}
