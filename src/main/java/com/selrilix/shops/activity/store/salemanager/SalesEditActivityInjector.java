/*
 * Each method stores one dependency, the login user or one of two API clients, straight into a
 * field of SalesEditActivity, with no null check; the activity decides when they are used.
 */
package com.selrilix.shops.activity.store.salemanager;

import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class SalesEditActivityInjector {
  public static void injectLoginUser(SalesEditActivity activity, LoginUser loginUser) {
    activity.loginUser = loginUser;
  }

  public static void injectApiClient(SalesEditActivity activity, UploadApi apiClient) {
    activity.apiClient = apiClient;
  }

  public static void injectSalesApi(SalesEditActivity activity, ShopApi salesApi) {
    activity.salesApi = salesApi;
  }
}
