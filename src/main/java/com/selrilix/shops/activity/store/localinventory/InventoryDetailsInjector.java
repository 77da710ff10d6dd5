/*
 * Sets injected dependencies on an InventoryDetailsActivity; each static method writes its
 * argument into one package-visible field of the target without checks.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class InventoryDetailsInjector {
    public static void injectLoginUser(InventoryDetailsActivity target,
                                       LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    public static void injectCommonApi(InventoryDetailsActivity target,
                                       UploadApi commonApi) {
        // The UploadApi is stored in dataApi.
        target.dataApi = commonApi;
    }

    public static void injectApiService(InventoryDetailsActivity target,
                                        ShopApi shopApi) {
        // The ShopApi is stored in inventoryApi, not in a field named apiService or shopApi.
        target.inventoryApi = shopApi;
    }
}
