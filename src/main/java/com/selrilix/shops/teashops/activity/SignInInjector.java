/*
 * Puts a login user into a SignInActivity's field user and a UserApi into its apiService field,
 * each by one plain assignment.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class SignInInjector {
  public static void injectLoginUser(SignInActivity target, LoginUser user) {
    target.user = user;
  }

  public static void injectApiHelper(SignInActivity target, UserApi apiService) {
    target.apiService = apiService;
  }
}
