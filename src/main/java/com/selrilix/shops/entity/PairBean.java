/*
 * Holds two strings, first and second, readable but not settable from outside.
 */
package com.selrilix.shops.entity;

public class PairBean {

    private String first;
    private String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
