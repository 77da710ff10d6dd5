/*
 * Holds three separate lists of PayRequestFields, one getter each; there are no setters, and any
 * list never assigned is returned as null.
 */
package com.selrilix.shops.teashops.entity;

import java.util.List;

public class ShopGroupsBean {

    private List<PayRequestFields> firstGroup;
    private List<PayRequestFields> secondGroup;
    private List<PayRequestFields> thirdGroup;

    public List<PayRequestFields> getFirstGroup() {
        return firstGroup;
    }

    public List<PayRequestFields> getSecondGroup() {
        return secondGroup;
    }

    public List<PayRequestFields> getThirdGroup() {
        return thirdGroup;
    }
}
