/*
 * Holds the values of one pay request or pay record: version, app and merchant identifiers, nonce,
 * pay type, currency, amount, channel, status, trade time, remark and a pay URL. ShopCategoryBean
 * and ShopGroupsBean keep lists of it. Every field has a getter, but payCode is the only one with
 * a setter, so the rest stay at 0 or null unless assigned inside the class or by reflection.
 */
package com.selrilix.shops.teashops.entity;

public class PayRequestFields {
    private int version;
    private String appId;
    private String nonce;
    private int payType;
    private int currency;
    private String payCode;
    private int amount;
    private String remark;
    private int channel;
    private int status;
    private String tradeTime;
    private String merchantName;
    private String merchantOrderId;
    private String payUrl;

    public int getCurrency() {
        return currency;
    }

    public int getVersion() {
        return version;
    }

    public String getAppId() {
        return appId;
    }

    public String getNonce() {
        return nonce;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getRemark() {
        return remark;
    }

    public int getAmount() {
        return amount;
    }

    public int getChannel() {
        return channel;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    /**
     * Replaces payCode with no checks; null is accepted and later returned by getPayCode as is.
     */
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
