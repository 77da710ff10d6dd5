/*
 * Static setters for a MineFragment: the DaoSession goes into the field loginUserDao, the ShopApi
 * into userApi and the LoginUser into loginUser, each by plain assignment.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class MineFieldSetter {
  public static void injectComponent(MineFragment target, DaoSession component) {
    target.loginUserDao = component;
  }

  public static void injectLoginUser(MineFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApiService(MineFragment target, ShopApi apiService) {
    target.userApi = apiService;
  }
}
