/*
 * Models a product item as it arrives in JSON through Gson and as it is passed between Android
 * components through Parcel. Several getters choose between alternate fields: goodsName over name,
 * goodsImg over img, and img when pic is empty. Others split comma-separated or dash-joined
 * strings into parts. The nested ParamsBean carries name/content pairs from the params array, and
 * Result wraps one page of items with paging strings. equals and hashCode cover every field,
 * including local selection and count state, and the Parcel write and read methods must keep one
 * shared field order.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class Goods implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("shelfId")
    private String shelfId;
    @SerializedName("flId")
    private String flId;
    @SerializedName("factoryName")
    private String factoryName;
    @SerializedName("saleNum")
    private int saleNum;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private double price;
    @SerializedName("salePrice")
    private double salePrice;
    @SerializedName("stateStr")
    private String stateStr;
    @SerializedName("state")
    private String state;
    @SerializedName("img")
    private String img;
    @SerializedName("pic")
    private String pic;
    @SerializedName("tabs")
    private String tabs;
    @SerializedName("stock")
    private int stock;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("company")
    public String company;
    @SerializedName("agent")
    public String agent;
    @SerializedName("num")
    public int num;
    @SerializedName("purchaseId")
    public String purchaseId;

    /**
     * Fields without SerializedName are still filled by Gson under their own field names;
     * goodsImg, when non-null, takes precedence over img in getImg.
     */
    public String goodsImg;

    public String oldPrice;

    public String goodsName;

    private String shareUrl;
    private String input;
    private String artNum;
    private int count;

    /**
     * Parses agent as a decimal int; a null, empty or non-numeric value such as abc makes parseInt
     * throw, the trace is printed, and 0 is returned, so 0 cannot tell an unparseable value from a
     * real zero. Example: 12 gives 12.
     */
    public int getAgentInt() {
        try {
            return Integer.parseInt(agent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getArtNum() {
        return artNum;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFlId() {
        return flId;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        // Only a null check applies here, so an empty goodsImg still wins over img.
        if (goodsImg != null) return goodsImg;
        return img;
    }

    public String getInput() {
        return input;
    }

    public String getName() {
        // goodsName, when non-null, overrides the JSON name; because only null is checked, an
        // empty goodsName yields an empty name.
        if (goodsName != null) return goodsName;
        return name;
    }

    public String getPic() {
        // Falls back to the raw img field rather than getImg, so goodsImg is not consulted here; a
        // null or empty pic returns img, which may itself be null.
        if (TextUtils.isEmpty(pic)) return img;
        return pic;
    }

    public String getTabs() {
        return tabs;
    }

    @NonNull
    public String[] getPicsList() {
        // Never returns null: a null or empty pics gives an empty array. split drops trailing
        // empty parts, so a,b, gives two entries, while a,,b keeps the empty middle entry and
        // gives three.
        if (pics == null || pics.isEmpty()) return new String[0];
        return pics.split(",");
    }

    public double getPrice() {
        return price;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShelfId() {
        return shelfId;
    }


    public String getShelfIdOld() {
        // Returns the part after the first dash when shelfId holds one; limit -1 keeps trailing
        // empty parts, so index 1 exists whenever a dash is present. Example: 12-34 gives 34,
        // 12-34-56 also gives 34, and 12- gives an empty string, while a value without a dash, an
        // empty value or null is returned unchanged.
        if (!TextUtils.isEmpty(shelfId) && shelfId.contains("-")){
            return shelfId.split("-", -1)[1];
        }
        return shelfId;
    }

    public String getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStock() {
        return stock;
    }

    public void setArtNum(String artNum) {
        this.artNum = artNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFlId(String flId) {
        this.flId = flId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * These fields are declared after the accessors but are parceled and compared like the rest;
     * pics holds the comma-separated list read by getPicsList, and params mirrors a JSON array of
     * ParamsBean objects.
     */
    @SerializedName("shopGoodsFlName")
    private String shopGoodsFlName;
    @SerializedName("goodsFlId")
    private String goodsFlId;
    @SerializedName("goodsFlName")
    private String goodsFlName;
    @SerializedName("shopGoodsFlId")
    private String shopGoodsFlId;
    @SerializedName("pics")
    private String pics;
    @SerializedName("shelfState")
    private String shelfState;
    @SerializedName("detail")
    private String detail;
    @SerializedName("params")
    private List<ParamsBean> params;

    /**
     * Local selection state with no SerializedName; it is parceled and takes part in equals and
     * hashCode, so toggling it changes both.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }



    /**
     * Name/content pair from the params array; the JSON key name is mapped onto the field nameX.
     */
    public static class ParamsBean implements Parcelable {

        @SerializedName("name")
        private String nameX;
        @SerializedName("content")
        private String content;

        public ParamsBean() {
        }

        public String getContent() {
            return content;
        }

        public String getNameX() {
            return nameX;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the Parcel constructor reads: name first, then content.
            dest.writeString(this.nameX);
            dest.writeString(this.content);
        }

        protected ParamsBean(Parcel in) {
            this.nameX = in.readString();
            this.content = in.readString();
        }

        public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
            @Override
            public ParamsBean createFromParcel(Parcel source) {
                return new ParamsBean(source);
            }

            @Override
            public ParamsBean[] newArray(int size) {
                return new ParamsBean[size];
            }
        };
    }

    /**
     * Compares every field, including isSelected and count, so two copies of the same product
     * differ once one is selected or its count changes. Doubles go through Double.compare, which
     * treats NaN as equal to NaN and 0.0 as different from -0.0. params lists compare element by
     * element by identity, since ParamsBean keeps Object's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Goods goods = (Goods) o;
        return saleNum == goods.saleNum &&
                Double.compare(goods.price, price) == 0 &&
                Double.compare(goods.salePrice, salePrice) == 0 &&
                stock == goods.stock &&
                Objects.equals(agent, goods.agent) &&
                num == goods.num &&
                isSelected == goods.isSelected &&
                count == goods.count &&
                Objects.equals(id, goods.id) &&
                Objects.equals(shelfId, goods.shelfId) &&
                Objects.equals(flId, goods.flId) &&
                Objects.equals(factoryName, goods.factoryName) &&
                Objects.equals(name, goods.name) &&
                Objects.equals(stateStr, goods.stateStr) &&
                Objects.equals(state, goods.state) &&
                Objects.equals(img, goods.img) &&
                Objects.equals(pic, goods.pic) &&
                Objects.equals(createTime, goods.createTime) &&
                Objects.equals(company, goods.company) &&
                Objects.equals(purchaseId, goods.purchaseId) &&
                Objects.equals(goodsImg, goods.goodsImg) &&
                Objects.equals(oldPrice, goods.oldPrice) &&
                Objects.equals(goodsName, goods.goodsName) &&
                Objects.equals(shareUrl, goods.shareUrl) &&
                Objects.equals(input, goods.input) &&
                Objects.equals(artNum, goods.artNum) &&
                Objects.equals(shopGoodsFlName, goods.shopGoodsFlName) &&
                Objects.equals(tabs, goods.tabs) &&
                Objects.equals(goodsFlId, goods.goodsFlId) &&
                Objects.equals(goodsFlName, goods.goodsFlName) &&
                Objects.equals(shopGoodsFlId, goods.shopGoodsFlId) &&
                Objects.equals(pics, goods.pics) &&
                Objects.equals(shelfState, goods.shelfState) &&
                Objects.equals(params, goods.params) &&
                Objects.equals(detail, goods.detail);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes, and the
        // value changes whenever isSelected, count or any other field changes.
        return Objects.hash(id, shelfId, flId, factoryName, saleNum, name, price, salePrice, stateStr,
                state, img, pic, stock, createTime, company, agent, num, purchaseId, goodsImg,
                oldPrice, goodsName, isSelected, shareUrl, input, artNum, count, shopGoodsFlName,tabs,
                goodsFlId, goodsFlName, shopGoodsFlId, pics, shelfState, params, detail);
    }

    public Goods() {
    }

    public String getGoodsFlId() {
        return goodsFlId;
    }

    public String getGoodsFlName() {
        return goodsFlName;
    }

    public String getPics() {
        return pics;
    }

    public String getShelfState() {
        return shelfState;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public String getShopGoodsFlId() {
        return shopGoodsFlId;
    }

    public String getShopGoodsFlName() {
        return shopGoodsFlName;
    }

    public void setGoodsFlId(String goodsFlId) {
        this.goodsFlId = goodsFlId;
    }

    public void setGoodsFlName(String goodsFlName) {
        this.goodsFlName = goodsFlName;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setShelfState(String shelfState) {
        this.shelfState = shelfState;
    }

    public void setShopGoodsFlId(String shopGoodsFlId) {
        this.shopGoodsFlId = shopGoodsFlId;
    }

    public void setShopGoodsFlName(String shopGoodsFlName) {
        this.shopGoodsFlName = shopGoodsFlName;
    }

    /**
     * One page of items; totalPage and pageNo stay strings as received, and no parsing happens
     * here.
     */
    public static class Result implements Parcelable {
        public List<Goods> list;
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
            // writeTypedList writes each Goods through its own writeToParcel; a null list is
            // written as a -1 length and read back as null by createTypedArrayList.
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        protected Result(Parcel in) {
            // Reads the list first, then totalPage and pageNo, matching writeToParcel; a non-null
            // list comes back as an ArrayList of newly built Goods objects.
            this.list = in.createTypedArrayList(Goods.CREATOR);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout and must match the Parcel constructor line for line;
        // the boolean isSelected is stored as a byte, 1 for true and 0 for false, and params is
        // written as a typed list of ParamsBean.
        dest.writeString(this.id);
        dest.writeString(this.shelfId);
        dest.writeString(this.flId);
        dest.writeString(this.factoryName);
        dest.writeInt(this.saleNum);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeDouble(this.salePrice);
        dest.writeString(this.stateStr);
        dest.writeString(this.state);
        dest.writeString(this.img);
        dest.writeString(this.pic);
        dest.writeInt(this.stock);
        dest.writeString(this.createTime);
        dest.writeString(this.company);
        dest.writeString(this.agent);
        dest.writeInt(this.num);
        dest.writeString(this.purchaseId);
        dest.writeString(this.goodsImg);
        dest.writeString(this.oldPrice);
        dest.writeString(this.goodsName);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        dest.writeString(this.input);
        dest.writeString(this.artNum);
        dest.writeInt(this.count);
        dest.writeString(this.shopGoodsFlName);
        dest.writeString(this.tabs);
        dest.writeString(this.goodsFlId);
        dest.writeString(this.goodsFlName);
        dest.writeString(this.shopGoodsFlId);
        dest.writeString(this.pics);
        dest.writeString(this.shelfState);
        dest.writeTypedList(this.params);
        dest.writeString(this.detail);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; any nonzero byte restores
     * isSelected as true, and params is rebuilt through ParamsBean.CREATOR.
     */
    protected Goods(Parcel in) {
        this.id = in.readString();
        this.shelfId = in.readString();
        this.flId = in.readString();
        this.factoryName = in.readString();
        this.saleNum = in.readInt();
        this.name = in.readString();
        this.price = in.readDouble();
        this.salePrice = in.readDouble();
        this.stateStr = in.readString();
        this.state = in.readString();
        this.img = in.readString();
        this.pic = in.readString();
        this.stock = in.readInt();
        this.createTime = in.readString();
        this.company = in.readString();
        this.agent = in.readString();
        this.num = in.readInt();
        this.purchaseId = in.readString();
        this.goodsImg = in.readString();
        this.oldPrice = in.readString();
        this.goodsName = in.readString();
        this.isSelected = in.readByte() != 0;
        this.shareUrl = in.readString();
        this.input = in.readString();
        this.artNum = in.readString();
        this.count = in.readInt();
        this.shopGoodsFlName = in.readString();
        this.tabs = in.readString();
        this.goodsFlId = in.readString();
        this.goodsFlName = in.readString();
        this.shopGoodsFlId = in.readString();
        this.pics = in.readString();
        this.shelfState = in.readString();
        this.params = in.createTypedArrayList(ParamsBean.CREATOR);
        this.detail = in.readString();
    }

    /**
     * Android locates this static field by name to rebuild Goods from a Parcel, and Result uses it
     * through createTypedArrayList to rebuild its list.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
