/*
 * Describes one order: its number, shop name, amount, quantity, a remark and an integer status.
 * All six fields have plain getters and setters with no checks, so negative amounts or quantities
 * and any status number are stored as given; the meaning of each status value is not defined here.
 */
package com.selrilix.shops.entity;

public class OrderBean {
    private String orderNo;
    private String shopName;
    private double amount;
    private int quantity;
    private String remark;
    private int status;

    public int getStatus() {
        return status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getShopName() {
        return shopName;
    }

    public double getAmount() {
        return amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
