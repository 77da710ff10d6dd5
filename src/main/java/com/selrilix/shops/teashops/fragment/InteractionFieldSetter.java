/*
 * Static setters that assign a VisitorGuard, a LoginUser and a ShopApi directly to an
 * InteractionFragment, without checks; the guard goes into the field orderChecker.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class InteractionFieldSetter {
  public static void injectLoginGuard(InteractionFragment target, VisitorGuard orderChecker) {
    target.orderChecker = orderChecker;
  }

  public static void injectLoginUser(InteractionFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiService(InteractionFragment target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
