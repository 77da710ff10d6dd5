/*
 * Static helpers that assign the login user, UploadApi and ShopApi to CashierStandActivity's
 * package-private fields. injectRequestHelper writes the UploadApi into the field named apiClient.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class CashierStandActivityInjector {

  public static void injectLoginUser(CashierStandActivity instance,
      LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectRequestHelper(CashierStandActivity instance,
      UploadApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectApiService(CashierStandActivity instance,
      ShopApi apiService) {
    instance.apiService = apiService;
  }
}
