/*
 * Sets an EditPhoneActivity's login user and its two service fields from outside the class. Each
 * static method stores its argument in one field and does nothing else, including no null check.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class EditPhoneInjector {
  public static void injectLoginUser(EditPhoneActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(EditPhoneActivity target, ShopApi userService) {
    target.userService = userService;
  }

  public static void injectApiHelper(EditPhoneActivity target, UserApi smsService) {
    target.smsService = smsService;
  }
}
