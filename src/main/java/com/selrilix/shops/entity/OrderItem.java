package com.selrilix.shops.entity;

import java.util.List;

/**
 * One entry of an after-sale negotiation log: a buyer request, a reply, a return address or a
 * logistics record. refundType picks the row layout (1 refund, 2 return and refund, 3 exchange),
 * senderType tells who sent it (0 the buyer, above 0 the shop).
 */
public class OrderItem {
    private int refundType;
    private int state;
    private int senderType;
    private String userIcon;
    private String createTime;
    private String refundCode;
    private double refundAmount;
    private String reason;
    private String description;
    private String refuseReason;
    private List<String> images;
    private String receiveName;
    private String receivePhone;
    private String refundAddress;
    private String logisticsCompany;
    private String logisticsCode;

    public int getRefundType() {
        return refundType;
    }

    public int getState() {
        return state;
    }

    public int getSenderType() {
        return senderType;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getRefundAddress() {
        return refundAddress;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }
}
