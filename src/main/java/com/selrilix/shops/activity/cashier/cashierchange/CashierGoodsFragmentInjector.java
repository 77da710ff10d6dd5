/*
 * Static helpers that assign the login user and the shop API to CashierGoodsFragment's
 * package-private fields, which its goods and category requests then use.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class CashierGoodsFragmentInjector {

  public static void injectLoginUser(CashierGoodsFragment instance,
      LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectApiService(CashierGoodsFragment instance,
      ShopApi apiService) {
    instance.apiService = apiService;
  }
}
