/*
 * Read-only order snapshot holding customer details, amounts, status, lifecycle timestamps as
 * strings, shipping details, and two MetaBean lists for goods and gifts. There are no setters, so
 * the values come only from whatever writes the private fields; a new instance returns zero and
 * null everywhere.
 */
package com.selrilix.shops.entity;

import java.util.List;

public class OrderDetail {
    /**
     * orderId is text here, whereas AfterOrderInfo stores its orderId as an int, so comparing the
     * two needs a conversion.
     */
    private String orderId;
    private String orderNo;
    private String customerName;
    private String customerPhone;
    /**
     * totalAmount and discount are double, while weight, volume and score are float; keep those
     * types in mind when adding arithmetic, because mixing them widens or needs explicit
     * narrowing.
     */
    private double totalAmount;
    private int status;         // 订单状态
    private String createTime;
    private String payTime;
    private String shipTime;
    private String finishTime;
    private double discount;        // 折扣
    private float weight;
    private String address;
    private String remark;
    private String express;
    private float volume;
    private int count;
    private String expressNo;
    private float score;
    /**
     * Both lists stay null, not empty, when never filled, so callers iterating getGoodsList or
     * getGiftList must handle null.
     */
    private List<MetaBean> goodsList;
    private List<MetaBean> giftList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public List<MetaBean> getGoodsList() {
        return goodsList;
    }

    public String getShipTime() {
        return shipTime;
    }

    public List<MetaBean> getGiftList() {
        return giftList;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public double getDiscount() {
        return discount;
    }

    public float getWeight() {
        return weight;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getExpress() {
        return express;
    }

    public float getVolume() {
        return volume;
    }

    public int getCount() {
        return count;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public float getScore() {
        return score;
    }
}
