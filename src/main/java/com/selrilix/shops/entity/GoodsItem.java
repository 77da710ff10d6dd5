package com.selrilix.shops.entity;

/**
 * One goods row of an income order: name, unit price, quantity and picture.
 */
public class GoodsItem {
    private String name;
    private double price;
    private int quantity;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
