/*
 * Writes a supplied login user and API service straight into a SaleOrderListFragment's
 * package-visible fields, one static setter for each field.
 */
package com.selrilix.shops.fragments.orders;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class SaleOrderListFragmentInjector {

    public static void setUser(SaleOrderListFragment fragment, LoginUser user) {
        fragment.user = user;
    }

    public static void setApiService(SaleOrderListFragment fragment, ShopApi apiService) {
        fragment.apiService = apiService;
    }
}
