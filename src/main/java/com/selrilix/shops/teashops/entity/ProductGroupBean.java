/*
 * Groups products under named sections: a list of items, each pairing a name with its own list of
 * ProductsInfo.
 */
package com.selrilix.shops.teashops.entity;

import com.selrilix.shops.entity.ProductsInfo;

import java.util.List;

public class ProductGroupBean {
    private List<ProductGroupItem> items;

    public List<ProductGroupItem> getItems() {
        return items;
    }

    /**
     * Static nested, so it can be created without an outer ProductGroupBean; getters return the
     * stored lists unchanged, null when unset.
     */
    public static class ProductGroupItem {
        private String name;
        private List<ProductsInfo> products;

        public String getName() {
            return name;
        }

        public List<ProductsInfo> getProducts() {
            return products;
        }
    }
}
