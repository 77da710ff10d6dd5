/*
 * Holds two text strings, each null until assigned, with getters only.
 */
package com.selrilix.shops.teashops.entity;

public class ShopTextBean {

    private String firstText;
    private String secondText;

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }
}
