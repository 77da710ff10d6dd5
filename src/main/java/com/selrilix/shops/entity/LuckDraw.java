/*
 * Holds a lottery activity's title, rules text, state, creation time, details link, ids and prize
 * list. It is a Serializable bean with plain getters and setters and no parcel code.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖 Entity
 */

public class LuckDraw implements Serializable {

    private String state;
    private String title;
    private String regulation;
    private String createtime;
    private String detailsUrl;
    private int id;
    private int merchantId;
    /**
     * Typed as List<?>, so callers must cast the elements. With Gson, such elements come back as
     * generic maps, lists or primitives, not as a prize class. For Java serialization of a
     * LuckDraw to succeed, the list and every element must themselves be Serializable.
     */
    private List<?> activityPrizeList;

    public List<?> getActivityPrizeList() {
        return activityPrizeList;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getRegulation() {
        return regulation;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityPrizeList(List<?> activityPrizeList) {
        this.activityPrizeList = activityPrizeList;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
