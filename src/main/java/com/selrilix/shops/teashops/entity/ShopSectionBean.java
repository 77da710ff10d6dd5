/*
 * Holds a list of sections, each with an int id and a title.
 */
package com.selrilix.shops.teashops.entity;

import java.util.List;

public class ShopSectionBean {
    private List<SectionItem> items;

    public List<SectionItem> getItems() {
        return items;
    }

    /**
     * Inner (non-static) class, so creating one directly needs an enclosing ShopSectionBean
     * instance.
     */
    public class SectionItem {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
