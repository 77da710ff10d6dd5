/*
 * Two static setters that write a LoginUser and a ShopApi directly into the loginUser and
 * apiService fields of a CommonTypeFragment.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class CommonTypeFieldSetter {
  public static void injectLoginUser(CommonTypeFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiService(CommonTypeFragment target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
