package com.selrilix.shops.activity.fans.vipmanager.invitationletter;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class InvitationDetailsInjector {

    public static void injectLoginUser(InvitationDetailsActivity activity,
                                       LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

    public static void injectUploadRepository(InvitationDetailsActivity activity,
                                              UploadApi uploadRepository) {
        activity.uploadRepository = uploadRepository;
    }


    public static void injectApiService(InvitationDetailsActivity activity, ShopApi apiService) {
        activity.apiService = apiService;
    }
}
