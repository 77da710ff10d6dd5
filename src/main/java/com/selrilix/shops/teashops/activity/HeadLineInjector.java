/*
 * Stores a login user and a ShopApi into a HeadLineActivity's fields, with one unchecked
 * assignment per static method.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class HeadLineInjector {
  public static void injectLoginUser(HeadLineActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(HeadLineActivity target, ShopApi infoApi) {
    target.infoApi = infoApi;
  }
}
