/*
 * Writes a ForgetPwdActivity's login user, its ShopApi field captchaApi and its UserApi field
 * userApi. Each method just stores its argument, so a null passes straight through.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ForgetPwdInjector {
  public static void injectLoginUser(ForgetPwdActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(ForgetPwdActivity target, ShopApi captchaApi) {
    target.captchaApi = captchaApi;
  }

  public static void injectApiHelper(ForgetPwdActivity target, UserApi userApi) {
    target.userApi = userApi;
  }
}
