/*
 * Static setters that assign a VisitorGuard, a LoginUser and a ShopApi directly to a
 * MarketingFragment, without checks; the guard goes into the field activityGuard.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class MarketingFieldSetter {
  public static void injectLoginGuard(MarketingFragment target, VisitorGuard activityGuard) {
    target.activityGuard = activityGuard;
  }

  public static void injectLoginUser(MarketingFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiService(MarketingFragment target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
