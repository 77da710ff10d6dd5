/*
 * Carries price data for one item by id: cost, level cost, factory and selling prices as doubles,
 * plus a quantity and a maximum number. Only getters exist, so unset fields read as 0.
 */
package com.selrilix.shops.teashops.entity;

public class PriceInfo {

    private int id;

    private double costPrice;

    private int maxNumber;

    private int quantity;

    private double price;

    private double levelCostPrice;

    private double factoryPrice;

    public double getFactoryPrice() {
        return factoryPrice;
    }

    public double getLevelCostPrice() {
        return levelCostPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public int getId() {
        return id;
    }
}
