package com.selrilix.shops.teashops.entity;

/**
 * A kind of stock movement (stock-in or stock-out reason).
 */
public class StockType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
