package com.selrilix.shops.entity;

/**
 * A courier company from assets/express.json: its display name and its code.
 */
public class LogisticsInfo {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
