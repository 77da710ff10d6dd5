/*
 * Stores the given ShopApi in NewPdActivity's package-visible shopApi field, without checks.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;

public final class NewPdInjector {
    public static void injectApiService(NewPdActivity target, ShopApi apiService) {
        target.shopApi = apiService;
    }
}
