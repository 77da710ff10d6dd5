/*
 * Sets injected dependencies on a CheckInLibraryGoodsActivity: each static method writes its
 * argument straight into one package-visible field of the target, with no checks, so a null passes
 * through unchanged.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class CheckInLibraryGoodsInjector {
    public static void injectLoginUser(CheckInLibraryGoodsActivity target,
                                       LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    public static void injectApiService(CheckInLibraryGoodsActivity target,
                                        ShopApi shopApi) {
        target.shopApi = shopApi;
    }
}
