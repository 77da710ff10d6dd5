/*
 * Stores a login user and a ShopApi into a FansActivity's fields, with one plain assignment per
 * static method.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class FansInjector {
  public static void injectLoginUser(FansActivity target, LoginUser mLoginUser) {
    target.mLoginUser = mLoginUser;
  }

  public static void injectApi(FansActivity target, ShopApi mApi) {
    target.mApi = mApi;
  }
}
