/*
 * Holds stock figures: total, sold, remain, a limit and a unit label.
 */
package com.selrilix.shops.entity;

public class StockBean {

    private int total;
    private int sold;
    private String unit;
    private int remain;
    private int limit;

    public int getTotal() {
        return total;
    }

    public int getSold() {
        return sold;
    }

    public String getUnit() {
        return unit;
    }

    public int getRemain() {
        return remain;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Changes sold only; total and remain keep their values.
     */
    public void setSold(int sold) {
        this.sold = sold;
    }
}
