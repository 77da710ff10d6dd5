/*
 * Pairs a list of PayRequestFields with a separate count; nothing here keeps count equal to the
 * list size.
 */
package com.selrilix.shops.teashops.entity;

import java.util.List;

public class ShopCategoryBean {
    private int count;
    private List<PayRequestFields> items;

    public List<PayRequestFields> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
