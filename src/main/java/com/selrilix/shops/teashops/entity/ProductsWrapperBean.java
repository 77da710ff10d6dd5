/*
 * Holds one ProductsInfo list, the same shape as ProductsListBean; getProducts may return null.
 */
package com.selrilix.shops.teashops.entity;

import com.selrilix.shops.entity.ProductsInfo;

import java.util.List;

public class ProductsWrapperBean {
    private List<ProductsInfo> products;

    public List<ProductsInfo> getProducts() {
        return products;
    }
}
