/*
 * Holds one after-sale record tied to an order: amounts, type and state codes with display text,
 * timestamps kept as strings, two sets of logistics details and a list of AfterOrderItem lines.
 * Only some fields have getters and none have setters, so the remaining fields are visible only
 * through toString, which prints every field in declaration order.
 */
package com.selrilix.shops.entity;

import java.util.List;

public class AfterOrderInfo {
    /**
     * Stored as float while returnMoney is double, so the two money fields carry different
     * precision and need a cast to be combined.
     */
    private float afterMoney;
    private String afterNumber;
    private String afterPic;
    private int afterType;
    private String createtime;
    private String dealtime;
    private int id;
    /**
     * This logistics triple is separate from the sellLogistics triple below; each keeps its own
     * code, name and number.
     */
    private String logisticsCode;
    private String logisticsName;
    private String logisticsNo;
    private int orderId;
    private int orderState;
    private String productStateStr; // 商品状态
    private String reason;  // 原因
    private String remark;  // 备注
    private double returnMoney; // 返回金钱
    private String sellLogisticsCode;   // 销售物流代号
    private String sellLogisticsName;   // 销售物流名字
    private String sellLogisticsNo;
    private String sendtime;
    /**
     * The numeric state sits beside stateStr, and nothing here derives one from the other, so they
     * agree only if whatever fills the object sets both.
     */
    private int state;  // 状态
    private String stateStr;
    private String userNickName;
    private List<AfterOrderItem> itemList;

    public String getAfterNumber() {
        return afterNumber;
    }

    public int getAfterType() {
        return afterType;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getId() {
        return id;
    }

    public List<AfterOrderItem> getItemList() {
        return itemList;
    }

    public String getReason() {
        return reason;
    }

    public double getReturnMoney() {
        return returnMoney;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getUserNickName() {
        return userNickName;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and numbers are not; itemList is rendered by
        // the list's own toString, which calls each element's toString, and a null field prints as
        // null.
        return "AfterOrderInfo{" +
                "afterMoney=" + afterMoney +
                ", afterNumber='" + afterNumber + '\'' +
                ", afterPic='" + afterPic + '\'' +
                ", afterType=" + afterType +
                ", createtime='" + createtime + '\'' +
                ", dealtime='" + dealtime + '\'' +
                ", id=" + id +
                ", logisticsCode='" + logisticsCode + '\'' +
                ", logisticsName='" + logisticsName + '\'' +
                ", logisticsNo='" + logisticsNo + '\'' +
                ", orderId=" + orderId +
                ", orderState=" + orderState +
                ", productStateStr='" + productStateStr + '\'' +
                ", reason='" + reason + '\'' +
                ", remark='" + remark + '\'' +
                ", returnMoney=" + returnMoney +
                ", sellLogisticsCode='" + sellLogisticsCode + '\'' +
                ", sellLogisticsName='" + sellLogisticsName + '\'' +
                ", sellLogisticsNo='" + sellLogisticsNo + '\'' +
                ", sendtime='" + sendtime + '\'' +
                ", state=" + state +
                ", stateStr='" + stateStr + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
