/*
 * Puts a login user into a StaffSelectActivity's field user and a ShopApi into apiService, each by
 * one unchecked assignment.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class StaffSelectInjector {
  public static void injectLoginUser(StaffSelectActivity target, LoginUser user) {
    target.user = user;
  }

  public static void injectApi(StaffSelectActivity target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
