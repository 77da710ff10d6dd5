/*
 * Each method stores one dependency, the current user or one of two API clients, straight into a
 * field of MySalesListActivity, with no null check; the activity's code decides when they are
 * used.
 */
package com.selrilix.shops.activity.store.salemanager;

import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class MySalesListActivityInjector {
  public static void injectCurrentUser(MySalesListActivity activity, LoginUser currentUser) {
    activity.currentUser = currentUser;
  }

  public static void injectAccountApi(MySalesListActivity activity, UploadApi accountApi) {
    activity.accountApi = accountApi;
  }

  public static void injectStaffApi(MySalesListActivity activity, ShopApi staffApi) {
    activity.staffApi = staffApi;
  }
}
