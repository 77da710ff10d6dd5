/*
 * Stores the given ShopApi in NewPdNextActivity's package-visible apiService field, without
 * checks.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;

public final class NewPdNextInjector {
    public static void injectApiService(NewPdNextActivity target, ShopApi apiService) {
        target.apiService = apiService;
    }
}
