/*
 * Holds the name, pictures, unit price and quantity of one after-sale goods row; nothing in the
 * class sets the fields, so they keep defaults (null, 0) unless filled from outside.
 */
package com.selrilix.shops.entity;

/**
 * One goods row of an after-sale order.
 */
public class AfterOrderItem {
    private String goodsName;
    private String goodsImage;
    private String photo;
    private double price;
    private int num;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPhoto() {
        return photo;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
