/*
 * Wraps a single ProductsInfo list; getProducts returns it as stored, possibly null.
 */
package com.selrilix.shops.teashops.entity;

import com.selrilix.shops.entity.ProductsInfo;

import java.util.List;

public class ProductsListBean {
    private List<ProductsInfo> products;

    public List<ProductsInfo> getProducts() {
        return products;
    }

}
