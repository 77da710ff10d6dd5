/*
 * Static helpers that assign the login user, UploadApi and ShopApi to StatementActivity's
 * package-private fields. injectRequestHelper writes the UploadApi into the field named uploadApi.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class StatementActivityInjector {

  public static void injectLoginUser(StatementActivity instance,
      LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectRequestHelper(StatementActivity instance,
      UploadApi apiClient) {
    instance.uploadApi = apiClient;
  }

  public static void injectApiService(StatementActivity instance,
      ShopApi apiService) {
    instance.apiService = apiService;
  }
}
