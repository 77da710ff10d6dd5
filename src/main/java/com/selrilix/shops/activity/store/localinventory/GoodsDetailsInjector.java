/*
 * Sets injected dependencies on a GoodsDetailsActivity, each static method writing its argument
 * into one package-visible field of the target with no checks.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoodsDetailsInjector {
    public static void injectLoginUser(GoodsDetailsActivity target,
                                       LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    /**
     * The UploadApi instance is stored in the field named storeApi, not in a field named after the
     * parameter.
     */
    public static void injectCommonApi(GoodsDetailsActivity target,
                                       UploadApi commonApi) {
        target.storeApi = commonApi;
    }

    public static void injectApiService(GoodsDetailsActivity target,
                                        ShopApi shopApi) {
        target.shopApi = shopApi;
    }
}
