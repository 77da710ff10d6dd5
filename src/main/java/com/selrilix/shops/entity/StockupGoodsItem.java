/*
 * Read-only goods row with id, name, photo, unit price and quantity; no setter or constructor sets
 * them, so they keep defaults unless filled from outside.
 */
package com.selrilix.shops.entity;

/**
 * One goods row of a stock-up order.
 */
public class StockupGoodsItem {
    private String goodsId;
    private String name;
    private String photo;
    private double price;
    private int num;

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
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
