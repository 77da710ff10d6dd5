package com.selrilix.shops.entity;

/**
 * Order counts by state: c1 to pay, c2 to ship, c3 to receive, c4 in arrears, c5 after-sale.
 */
public class CountBean {
    private int c1;
    private int c2;
    private int c3;
    private int c4;
    private int c5;

    public int getC1() {
        return c1;
    }

    public int getC2() {
        return c2;
    }

    public int getC3() {
        return c3;
    }

    public int getC4() {
        return c4;
    }

    public int getC5() {
        return c5;
    }
}
