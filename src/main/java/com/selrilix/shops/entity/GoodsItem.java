package com.selrilix.shops.entity;

/**
 * One goods row of an income order: name, unit price, quantity and picture.
 */
public class GoodsItem {
    private String name;
    private double price;
    private int quantity;
    private String imageUrl;

    public GoodsItem(String name, double price, int quantity, String imageUrl) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.imageUrl = imageUrl;
    }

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
