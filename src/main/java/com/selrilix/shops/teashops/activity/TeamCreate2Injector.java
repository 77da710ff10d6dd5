/*
 * Puts a login user, an UploadApi and a ShopApi into a TeamCreate2Activity. injectShopApi stores
 * the UploadApi as uploadApi, while injectApi stores the ShopApi as api, each unchecked.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class TeamCreate2Injector {
  public static void injectLoginUser(TeamCreate2Activity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectShopApi(TeamCreate2Activity target, UploadApi uploadApi) {
    target.uploadApi = uploadApi;
  }

  public static void injectApi(TeamCreate2Activity target, ShopApi api) {
    target.api = api;
  }
}
