/*
 * Static setters that put a VisitorGuard, a LoginUser and a ShopApi into the matching fields of a
 * ShopFragment.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShopFragmentInjector {
  /**
   * Despite its name, this setter stores the VisitorGuard in loginGuard.
   */
  public static void setShopGreen(ShopFragment instance, VisitorGuard loginGuard) {
    instance.loginGuard = loginGuard;
  }

  public static void setLoginUser(ShopFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void setApi(ShopFragment instance, ShopApi apiService) {
    instance.apiService = apiService;
  }
}
