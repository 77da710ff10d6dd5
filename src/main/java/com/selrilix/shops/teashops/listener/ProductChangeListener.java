/*
 * Callback for product taps and for a product change, which carries both the current and the
 * previous product.
 */
package com.selrilix.shops.teashops.listener;

import com.selrilix.shops.entity.ProductsInfo;

public interface ProductChangeListener {
    void onProductChanged(boolean  actionType, ProductsInfo thisProduct, ProductsInfo prevProduct);
    void onProductClick(ProductsInfo productsInfo);
}
