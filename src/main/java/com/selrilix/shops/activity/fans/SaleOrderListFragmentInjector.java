/*
 * Static setters that fill a SaleOrderListFragment's package-private loginUser and apiService
 * fields from this same-package class.
 */
package com.selrilix.shops.activity.fans;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class SaleOrderListFragmentInjector {

  public static void setLoginUser(SaleOrderListFragment instance,
      LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void setApiService(SaleOrderListFragment instance,
      ShopApi apiService) {
    instance.apiService = apiService;
  }
}
