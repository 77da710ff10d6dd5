/*
 * Puts a login user and a UserApi into a RegisterActivity. The UserApi lands in the field
 * apiService, and neither method checks for null.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class RegisterInjector {
  public static void injectLoginUser(RegisterActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiHelper(RegisterActivity target, UserApi apiService) {
    target.apiService = apiService;
  }
}
