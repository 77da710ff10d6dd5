/*
 * Static setters that assign a VisitorGuard, a LoginUser and a ShopApi directly to a
 * HomePageFragment, without checks; the guard goes into the field loginChecker.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class HomePageFieldSetter {
  public static void injectLoginGuard(HomePageFragment target, VisitorGuard loginChecker) {
    target.loginChecker = loginChecker;
  }

  public static void injectLoginUser(HomePageFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiService(HomePageFragment target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
