/*
 * Static setters that assign a DaoSession, a LoginUser, a SignInterceptor and a UserApi straight
 * into package-visible fields of a CaptchaLoginFragment, one field per method and without checks.
 * The method names do not match the fields: injectComponent sets daoSession and injectApiClient
 * sets authApi.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class CaptchaLoginFieldSetter {
  public static void injectComponent(CaptchaLoginFragment target, DaoSession component) {
    target.daoSession = component;
  }

  public static void injectLoginUser(CaptchaLoginFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiClient(CaptchaLoginFragment target, SignInterceptor authApi) {
    target.authApi = authApi;
  }

  public static void injectApiHelper(CaptchaLoginFragment target, UserApi apiService) {
    target.apiService = apiService;
  }
}
