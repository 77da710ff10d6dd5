package com.selrilix.shops.activity.store.localinventory;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ScreeningInjector {
    public static void injectLoginUser(ScreeningActivity target,
                                       LoginUser loginUser) {
        target.loginUser = loginUser;
    }

    public static void injectCommonApi(ScreeningActivity target,
                                       UploadApi commonApi) {
        target.commonApi = commonApi;
    }

    public static void injectApiService(ScreeningActivity target,
                                        ShopApi shopApi) {
        target.apiService = shopApi;
    }
}
