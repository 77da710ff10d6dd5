/*
 * Sets the injected loginUser and api fields on a GoodsMultiFragment, each through its own static
 * setter.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoodsMultiFragmentInjector {
  public static void setLoginUser(GoodsMultiFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void setApi(GoodsMultiFragment instance, ShopApi api) {
    instance.api = api;
  }
}
