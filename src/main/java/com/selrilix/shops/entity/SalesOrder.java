/*
 * One order in a salesman's list, with mutable fields: code, time, buyer nickname, amount and
 * margin as strings, and shop state as an int. equals and hashCode use only orderCode, so two rows
 * with the same code count as one in a set or in a contains check even when their other fields
 * differ.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

import java.util.Objects;

/**
 * One order in a salesman's performance list. Two entries are the same order when their order codes match.
 */
public class SalesOrder implements Serializable {

    private String orderCode;
    private String transactionTime;
    private String nickName;
    private String orderAmount;
    private int shopState;
    private String margin;

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Changing the code changes equality and hash, so do not change it while the object is held in
     * a hash-based set or map.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getShopState() {
        return shopState;
    }

    public void setShopState(int shopState) {
        this.shopState = shopState;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SalesOrder)) return false;
        // Objects.equals handles null, so two orders that both lack a code are equal.
        return Objects.equals(orderCode, ((SalesOrder) o).orderCode);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null code hashes to 0, so equal orders always share a hash.
        return Objects.hashCode(orderCode);
    }

}
