package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class PutLibraryMenuInjector {
    public static void injectLoginUser(PutLibraryMenuActivity target,
                                       LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    public static void injectCommonApi(PutLibraryMenuActivity target,
                                       UploadApi commonApi) {
        target.commonApi = commonApi;
    }

    public static void injectApiService(PutLibraryMenuActivity target, ShopApi shopApi) {
        target.apiService = shopApi;
    }
}
