/*
 * Static helpers that assign the login user, UploadApi and ShopApi to
 * StatementForQiankuanActivity's package-private fields. injectRequestHelper writes the UploadApi
 * into the field named httpClient.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class StatementForQiankuanActivityInjector {

  public static void injectLoginUser(StatementForQiankuanActivity instance,
      LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectRequestHelper(StatementForQiankuanActivity instance,
      UploadApi httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectApiService(StatementForQiankuanActivity instance,
      ShopApi apiService) {
    instance.apiService = apiService;
  }
}
