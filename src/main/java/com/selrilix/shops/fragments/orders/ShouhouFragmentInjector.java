/*
 * Writes a supplied login user and API service straight into a ShouhouFragment's package-visible
 * fields, one static setter for each field.
 */
package com.selrilix.shops.fragments.orders;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShouhouFragmentInjector {

    public static void setUser(ShouhouFragment fragment, LoginUser user) {
        fragment.loginUser = user;
    }

    public static void setApiService(ShouhouFragment fragment, ShopApi apiService) {
        fragment.apiService = apiService;
    }
}
