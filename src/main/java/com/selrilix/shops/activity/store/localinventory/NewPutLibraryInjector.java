/*
 * Sets injected dependencies on a NewPutLibraryActivity: the LoginUser goes into loginUser and the
 * ShopApi into apiService, each written directly without checks.
 */
package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class NewPutLibraryInjector {
    public static void injectLoginUser(NewPutLibraryActivity target, LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    public static void injectApiService(NewPutLibraryActivity target, ShopApi apiService) {
        target.apiService = apiService;
    }
}
