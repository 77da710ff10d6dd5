/*
 * Models a paged list of group entries for Java serialization: the outer bean holds total, pageNo
 * and a list of PutawayGroupInfo entries, and each entry lists its member GoodsInfo items. All
 * three classes implement Serializable because serializing the outer object walks through both
 * nested lists, and every object reached, including the List implementations themselves, must be
 * serializable or writing fails with NotSerializableException. None declares serialVersionUID, so
 * the runtime derives one from each class's shape, and changing fields makes earlier serialized
 * copies fail to read back.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 组合购
 */
public class PutawayGroupBean implements Serializable {

    private int total;
    private int pageNo;
    private List<PutawayGroupInfo> list;

    /**
     * One group entry; the snake_case names group_price, store_count and saled_count are field
     * names as they stand, and renaming them changes how any name-based mapper or the serialized
     * form refers to them.
     */
    public static class PutawayGroupInfo implements Serializable{

        private int id;
        private String prodImg;
        private String prodName;
        private double group_price;
        private double price;
        private String detail;
        private String onsaleTime;
        private int isRecommend;
        private int store_count;
        private int saled_count;
        private int isOnsale;
        private String url;
        private List<GoodsInfo> groupbuyItems;                              //商品列表
        /**
         * Not transient, so the selection flag is saved along with the entry whenever it is
         * serialized.
         */
        private boolean isSelected;

        public String getDetail() {
            return detail;
        }

        public double getGroup_price() {
            return group_price;
        }

        public List<GoodsInfo> getGroupbuyItems() {
            return groupbuyItems;
        }

        public int getId() {
            return id;
        }

        public int getIsOnsale() {
            return isOnsale;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public String getOnsaleTime() {
            return onsaleTime;
        }

        public double getPrice() {
            return price;
        }

        public String getProdImg() {
            return prodImg;
        }

        public String getProdName() {
            return prodName;
        }

        public int getSaled_count() {
            return saled_count;
        }

        public int getStore_count() {
            return store_count;
        }

        public String getUrl() {
            return url;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setGroup_price(double group_price) {
            this.group_price = group_price;
        }

        public void setGroupbuyItems(List<GoodsInfo> groupbuyItems) {
            this.groupbuyItems = groupbuyItems;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsOnsale(int isOnsale) {
            this.isOnsale = isOnsale;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setOnsaleTime(String onsaleTime) {
            this.onsaleTime = onsaleTime;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProdImg(String prodImg) {
            this.prodImg = prodImg;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public void setSaled_count(int saled_count) {
            this.saled_count = saled_count;
        }

        public void setStore_count(int store_count) {
            this.store_count = store_count;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * One product inside a group entry, carrying its product id, name, pics string and gcount; it
     * holds no reference back to its PutawayGroupInfo.
     */
    public static class GoodsInfo implements Serializable{
        private int gcount;
        private String pics;
        private int prodId;
        private String prodName;

        public int getGcount() {
            return gcount;
        }

        public String getPics() {
            return pics;
        }

        public int getProdId() {
            return prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public void setGcount(int gcount) {
            this.gcount = gcount;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }
    }

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this bean.
     */
    public List<PutawayGroupInfo> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setList(List<PutawayGroupInfo> list) {
        this.list = list;
    }
}
