/*
 * Puts a login user and an UploadApi into a SellerShowActivity. injectShopApi takes the UploadApi
 * and stores it as imageApi, without checks.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class SellerShowInjector {
  public static void injectLoginUser(SellerShowActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }

  public static void injectShopApi(SellerShowActivity target, UploadApi imageApi) {
    target.imageApi = imageApi;
  }
}
