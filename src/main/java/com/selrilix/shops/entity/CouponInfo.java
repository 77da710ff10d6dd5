/*
 * Plain mutable record of numbers and strings with getters and setters and no logic; Serializable
 * lets it be passed as one object, and with no equals override two instances are equal only when
 * they are the same object.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * All fields start at 0, 0.0 or null; no setter checks ranges or relations, so for example a
 * beginNum larger than endNum is stored as given.
 */
public class CouponInfo implements Serializable {
    /**
     * amount is a double while useCondition is a float, so comparing them widens the float: a
     * float 9.9 becomes 9.899999618530273 and no longer equals a double 9.9.
     */
    private double amount;
    private int beginNum;
    /**
     * The validity bounds and timestamps are kept as unparsed strings; any date comparison must
     * parse them first.
     */
    private String beginValid;
    private String createtime;
    private int endNum;
    private String endValid;
    private String frontString;
    private int id;
    private int merchantId;
    private String name;
    /**
     * outCount, usedNum and totalCirculation are independent ints; nothing here keeps one within
     * another.
     */
    private int outCount;
    private int state;
    private int totalCirculation;
    private int type;
    private String updatetime;
    private float useCondition;
    private int usedNum;

    public double getAmount() {
        return amount;
    }

    public int getBeginNum() {
        return beginNum;
    }

    public String getBeginValid() {
        return beginValid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getEndNum() {
        return endNum;
    }

    public String getEndValid() {
        return endValid;
    }

    public String getFrontString() {
        return frontString;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public int getOutCount() {
        return outCount;
    }

    public int getState() {
        return state;
    }

    public int getTotalCirculation() {
        return totalCirculation;
    }

    public int getType() {
        return type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public float getUseCondition() {
        return useCondition;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBeginNum(int beginNum) {
        this.beginNum = beginNum;
    }

    public void setBeginValid(String beginValid) {
        this.beginValid = beginValid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setEndValid(String endValid) {
        this.endValid = endValid;
    }

    public void setFrontString(String frontString) {
        this.frontString = frontString;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalCirculation(int totalCirculation) {
        this.totalCirculation = totalCirculation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUseCondition(float useCondition) {
        this.useCondition = useCondition;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }
}
