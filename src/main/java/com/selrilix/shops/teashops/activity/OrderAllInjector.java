/*
 * Puts a login user and a ShopApi into an OrderAllActivity's fields, with one plain assignment per
 * static method and no null check.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class OrderAllInjector {
  public static void injectLoginUser(OrderAllActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(OrderAllActivity target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
