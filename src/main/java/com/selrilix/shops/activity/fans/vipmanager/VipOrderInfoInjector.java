/*
 * Static setters that fill VipOrderInfoActivity's package-visible loginUser, shopApi and vipApi
 * fields; setShopApi takes an UploadApi and setVipApi a ShopApi, matching the field types.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class VipOrderInfoInjector {
  public static void setLoginUser(final VipOrderInfoActivity ac, final LoginUser user) {
    ac.loginUser = user;
  }

  public static void setShopApi(final VipOrderInfoActivity ac, final UploadApi api) {
    ac.shopApi = api;
  }

  public static void setVipApi(final VipOrderInfoActivity ac, final ShopApi api) {
    ac.vipApi = api;
  }
}
