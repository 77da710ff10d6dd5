package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * What a web page hands over to share an order's page: the order, the article text, the share token and the kind of share.
 */
public class ShareInfo implements Serializable {

    private String orderId;
    private String article;
    private String shareToken;
    private int shareType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

}
