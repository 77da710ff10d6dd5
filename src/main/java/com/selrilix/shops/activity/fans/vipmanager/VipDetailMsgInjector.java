/*
 * Static setters that write a login user and two API clients into non-private fields of
 * VipDetailMsgActivity; setShopApi fills its uploadApi field and setVipApi fills apiService.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class VipDetailMsgInjector {
  public static void setLoginUser(final VipDetailMsgActivity ac, final LoginUser user) {
    ac.loginUser = user;
  }

  public static void setShopApi(final VipDetailMsgActivity ac, final UploadApi api) {
    ac.uploadApi = api;
  }

  public static void setVipApi(final VipDetailMsgActivity ac, final ShopApi api) {
    ac.apiService = api;
  }
}
