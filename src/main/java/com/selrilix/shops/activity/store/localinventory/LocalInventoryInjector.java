/*
 * Sets injected dependencies on a LocalInventoryActivity by writing each argument into one
 * package-visible field, unchecked.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class LocalInventoryInjector {
    public static void injectLoginUser(LocalInventoryActivity target, LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    public static void injectCommonApi(LocalInventoryActivity target, UploadApi commonApi) {
        // The UploadApi is stored as storeApi.
        target.storeApi = commonApi;
    }

    public static void injectApiService(LocalInventoryActivity target, ShopApi shopApi) {
        // The ShopApi is stored as goodsApi, not shopApi.
        target.goodsApi = shopApi;
    }
}
