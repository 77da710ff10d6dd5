/*
 * Puts a login user and a ShopApi into a TeamCreate1Activity's loginUser and api fields, with one
 * plain assignment each.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class TeamCreate1Injector {
  public static void injectLoginUser(TeamCreate1Activity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(TeamCreate1Activity target, ShopApi api) {
    target.api = api;
  }
}
