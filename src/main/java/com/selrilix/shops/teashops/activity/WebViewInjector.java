/*
 * Puts into WebViewActivity's loginUser and api fields the login user and ShopApi that its share
 * handling reads, unchecked.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class WebViewInjector {
  public static void injectLoginUser(WebViewActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectApi(WebViewActivity target, ShopApi api) {
    target.api = api;
  }
}
