/*
 * Static setters that put a DaoSession, a LoginUser, a SignInterceptor and a UserApi into the
 * matching fields of a PwLoginFragment.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class PwLoginFragmentInjector {
  /**
   * The DaoSession argument is stored in the loginUserDao field.
   */
  public static void setGreen(PwLoginFragment instance, DaoSession loginUserDao) {
    instance.loginUserDao = loginUserDao;
  }

  public static void setLoginUser(PwLoginFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void setAuthStore(PwLoginFragment instance, SignInterceptor authStore) {
    instance.authStore = authStore;
  }

  public static void setAuthApi(PwLoginFragment instance, UserApi authApi) {
    instance.authApi = authApi;
  }
}
