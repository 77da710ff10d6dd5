/*
 * Writes a supplied login user and API service straight into a QiankuanFragment's package-visible
 * fields, one static setter for each field.
 */
package com.selrilix.shops.fragments.orders;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class QiankuanFragmentInjector {

    public static void setUser(QiankuanFragment fragment, LoginUser user) {
        fragment.loginUser = user;
    }

    public static void setApiService(QiankuanFragment fragment, ShopApi apiService) {
        fragment.apiService = apiService;
    }
}
