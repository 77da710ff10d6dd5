package com.selrilix.shops.activity.fans.vipmanager.vipphonebook;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class AddVipInjector {

    public static void injectLoginUser(AddVipActivity activity,
                                       LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

    public static void injectApiClient(AddVipActivity activity,
                                       UploadApi apiClient) {
        activity.apiClient = apiClient;
    }


    public static void injectVipGroupApi(AddVipActivity activity, ShopApi vipGroupApi) {
        activity.vipGroupApi = vipGroupApi;
    }
}
