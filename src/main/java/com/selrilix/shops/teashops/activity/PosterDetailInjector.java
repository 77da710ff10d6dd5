/*
 * Puts a login user and a ShopApi into a PosterDetailActivity's fields, with one plain assignment
 * per static method and no checks.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class PosterDetailInjector {
  public static void injectLoginUser(PosterDetailActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(PosterDetailActivity target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
