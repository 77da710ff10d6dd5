package com.selrilix.shops.activity.fans.vipmanager.invitationletter;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class InvitationLetterInjector {

    public static void injectLoginUser(InvitationLetterActivity activity,
                                       LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

    public static void injectUploadRepository(InvitationLetterActivity activity,
                                              UploadApi uploadRepository) {
        activity.uploadRepository = uploadRepository;
    }


    public static void injectApiService(InvitationLetterActivity activity, ShopApi apiService) {
        activity.apiService = apiService;
    }
}
