package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * A bargaining (砍价) campaign on one product: prices, how many can be bargained, its period and
 * the two web pages (campaign data and details).
 */
public class BargainingInfo implements Serializable {
    private int id;
    private String productName;
    private String productThumbnail;
    private String price;
    private String saleProce;
    private String productCount;
    private String startDate;
    private String endDate;
    private String detailedUrl;
    private String activeDataUrl;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductThumbnail() {
        return productThumbnail;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleProce() {
        return saleProce;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDetailedUrl() {
        return detailedUrl;
    }

    public String getActiveDataUrl() {
        return activeDataUrl;
    }
}
