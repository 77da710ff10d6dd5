/*
 * Carries the full description of one product: text fields such as title, brand, sku and category,
 * numbers such as price, stock, sales, level, weight and rating, and several image and page
 * addresses. It has getters only and no constructor or setter, so each field keeps its Java
 * default (null, 0 or 0.0f) unless filled reflectively.
 */
package com.selrilix.shops.entity;

public class ProductDetailBean {

    private String title;
    private String subtitle;
    private String cover;
    private String spec;
    /**
     * price, weight and rating are float, so they hold about seven significant digits, fewer than
     * the double prices in the group and shop list beans.
     */
    private float price;
    private int stock;
    private int sales;
    private String remark;
    private String detailUrl;
    private String tagline;
    private String shopName;
    private String code;
    private int level;
    private String brand;
    private String sku;
    private float weight;
    private String category;
    private String unit;
    private String createTime;
    private float rating;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public float getRating() {
        return rating;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public int getStock() {
        return stock;
    }

    public float getPrice() {
        return price;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSku() {
        return sku;
    }

    public int getSales() {
        return sales;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getTagline() {
        return tagline;
    }

    public float getWeight() {
        return weight;
    }

    public int getLevel() {
        return level;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    public String getSpec() {
        return spec;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
